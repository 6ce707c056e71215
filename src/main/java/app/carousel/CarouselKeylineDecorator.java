/*
 * Pairs an orientation code with a CarouselLayoutManager after passing the first argument to d_2.
 * CarouselDebugDecoration switches on this orientation to choose which layout-manager values bound
 * a line.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.carousel.d_2;

public final class CarouselKeylineDecorator extends d_2 {
    public final int orientation;
    public final CarouselLayoutManager layoutManager;

    public CarouselKeylineDecorator(int i, CarouselLayoutManager carouselLayoutManager, int i2) {
        super(i);
        this.orientation = i2;
        this.layoutManager = carouselLayoutManager;
    }
}
