package q3;

import kotlin.text.RegexOption;

/**
 * Stand-in for kotlin.text.RegexOption; d is its flag value (getValue()), taken from the real
 * option.
 */
public enum j_2 implements d_2 {
    IGNORE_CASE(RegexOption.IGNORE_CASE),
    DOT_MATCHES_ALL(RegexOption.DOT_MATCHES_ALL);

    public final int d;

    j_2(RegexOption option) {
        this.d = option.getValue();
    }
}
