/*
 * Posts a refresh of the carousel layout manager whenever the observed view's bounds change. Both
 * kind branches do the same thing, and a layout pass that leaves all four edges unchanged does
 * nothing.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScrollListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final CarouselLayoutManager layoutManager;

    public CarouselScrollListener(CarouselLayoutManager carouselLayoutManager, int i) {
        this.kind = i;
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                this.layoutManager.getClass();
                // Compares the new left, top, right and bottom with the old ones. One change, such
                // as right going from 100 to 120, is enough to post.
                if (i != i5 || i2 != i6 || i3 != i7 || i4 != i8) {
                    // view.post runs the refresh later from the view's message queue rather than
                    // inside this layout callback.
                    view.post(new androidx.activity.DeferredRefresh(7, this.layoutManager));
                    return;
                }
                return;
            default:
                this.layoutManager.getClass();
                if (i != i5 || i2 != i6 || i3 != i7 || i4 != i8) {
                    view.post(new androidx.activity.DeferredRefresh(7, this.layoutManager));
                    return;
                }
                return;
        }
    }
}
