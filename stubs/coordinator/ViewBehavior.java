package coordinator;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stands for androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior; extends the real class.
 * The int constructor is the specialised form of the (Context, AttributeSet) one R8 left; it takes
 * no attributes.
 */
public abstract class ViewBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewBehavior() {
        super();
    }

    public ViewBehavior(int unused) {
        super();
    }
}
