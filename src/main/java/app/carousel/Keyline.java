/*
 * Abstract base that holds a mutable minimum and maximum float and has no behaviour.
 */
package app.carousel;

public abstract class Keyline {
    public float maximum;
    public float minimum;
}
