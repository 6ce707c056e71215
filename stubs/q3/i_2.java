package q3;

import java.util.regex.Pattern;

import kotlin.text.Regex;

/**
 * Stand-in for kotlin.text.Regex; d is its nativePattern (toPattern()).
 */
public final class i_2 {
    public final Pattern d;

    public i_2(Pattern pattern) {
        this.d = new Regex(pattern).toPattern();
    }

    public i_2(String pattern) {
        this.d = new Regex(pattern).toPattern();
    }
}
