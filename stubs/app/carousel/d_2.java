package app.carousel;

/**
 * Stands for material's CarouselOrientationHelper, the base of the horizontal and vertical helpers;
 * the subclass keeps the orientation it is built with.
 */
public abstract class d_2 {
    public d_2(int orientation) {
    }
}
