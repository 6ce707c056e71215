package d1;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands for androidx.recyclerview.widget.RecyclerView.LayoutManager; extends the real class.
 * {@code n} and {@code o} are its width and height (package-private mWidth and mHeight in the real
 * class, so plain fields here); D, E, F and G hand on to the real paddings: bottom, left, right and
 * top.
 */
public abstract class v0_2 extends RecyclerView.LayoutManager {
    public int n;
    public int o;

    public final int D() {
        return getPaddingBottom();
    }

    public final int E() {
        return getPaddingLeft();
    }

    public final int F() {
        return getPaddingRight();
    }

    public final int G() {
        return getPaddingTop();
    }
}
