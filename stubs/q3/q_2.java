package q3;

import kotlin.text.StringsKt;

/**
 * Stand-in for an R8-merged static host: StringsKt___StringsKt.take(String, int), written with
 * its arguments reversed.
 */
public final class q_2 {
    private q_2() {
    }

    public static String E0(int n, String text) {
        return StringsKt.take(text, n);
    }
}
