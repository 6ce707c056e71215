package app.carousel;

/**
 * Stands for material's KeylineState.Keyline, an entry of the keyline list the carousel's debug
 * decoration walks; the decoration reads none of its values.
 */
public final class f_2 {
}
