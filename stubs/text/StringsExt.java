package text;

import kotlin.text.StringsKt;

/**
 * Stand-in for kotlin.text.StringsKt.take(String, int), written with its arguments reversed.
 */
public final class StringsExt {
    private StringsExt() {
    }

    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }
}
