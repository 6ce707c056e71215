package r;

import android.content.Context;

import androidx.constraintlayout.widget.VirtualLayout;

/**
 * Stands for androidx.constraintlayout.widget.VirtualLayout; j is onMeasure(widget, widthSpec,
 * heightSpec), taking the stand-in of the solver's VirtualLayout widget.
 */
public abstract class s_2 extends VirtualLayout {
    public s_2(Context context) {
        super(context);
    }

    public abstract void j(o.g_2 layout, int widthMeasureSpec, int heightMeasureSpec);
}
