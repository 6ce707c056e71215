package shape;

/**
 * Stands for material's MaterialShapeDrawable.MaterialShapeDrawableState (package-private): the
 * interpolation the callers read and set.
 */
public final class ShapeState {
    public float interpolation = 1.0f;
}
