package d1;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands for androidx.recyclerview.widget.RecyclerView.ItemDecoration; extends the real class.
 * Subclasses override {@code b(canvas, parent)}, which the real onDrawOver hands on to (the unused
 * State argument was pruned).
 */
public abstract class s0_2 extends RecyclerView.ItemDecoration {
    public void b(Canvas canvas, RecyclerView parent) {
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        b(canvas, parent);
    }
}
