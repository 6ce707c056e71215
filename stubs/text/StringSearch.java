package text;

import kotlin.text.StringsKt;

/**
 * Stand-in for kotlin.text.StringsKt: startsWith and indexOf$default.
 */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** indexOf$default(text, string, startIndex, ignoreCase, mask); the given mask defaults both. */
    public static int indexOf(CharSequence text, String string, int mask) {
        return StringsKt.indexOf(text, string, 0, false);
    }
}
