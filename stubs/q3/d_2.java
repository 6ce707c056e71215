package q3;

/**
 * Stand-in for kotlin.text.FlagEnum (package-private in the stdlib): an option with a flag value.
 */
public interface d_2 {
}
