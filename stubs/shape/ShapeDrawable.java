package shape;

import android.graphics.Canvas;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Stands for material's MaterialShapeDrawable; extends the real class. {@code drawableState} and
 * {@code dirty} are its private state and path flag, which the callers set directly; the next draw
 * hands a changed interpolation on to the real setInterpolation.
 */
public class ShapeDrawable extends MaterialShapeDrawable {
    public final ShapeState drawableState = new ShapeState();
    public boolean dirty;

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            dirty = false;
            setInterpolation(drawableState.interpolation);
        }
        super.draw(canvas);
    }
}
