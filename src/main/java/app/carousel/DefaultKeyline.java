/*
 * Concrete Keyline with no members of its own, for places that need an instance of the abstract
 * base.
 */
package app.carousel;

public final class DefaultKeyline extends Keyline {
}
