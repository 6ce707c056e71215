package com.google.android.material.carousel;

import app.carousel.CarouselKeylineDecorator;

import d1.v0_2;

/**
 * Stands for material's CarouselLayoutManager, which material 1.4.0 lacks, as the carousel's debug
 * decoration reads it: {@code q} = its orientation helper and {@code G0()} = isHorizontal().
 */
public abstract class CarouselLayoutManager extends v0_2 {
    public CarouselKeylineDecorator q;

    public final boolean G0() {
        return q.orientation == 0;
    }
}
