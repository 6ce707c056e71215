package text;

import java.util.regex.Pattern;

/**
 * Stand-in for kotlin.text.Regex: holds the real Regex built from the pattern.
 */
public final class Regex {
    private final kotlin.text.Regex regex;

    public Regex(String pattern) {
        this.regex = new kotlin.text.Regex(pattern);
    }

    public Regex(String pattern, int flags) {
        this.regex = new kotlin.text.Regex(Pattern.compile(pattern, flags));
    }
}
