package text;

/**
 * Stand-in for kotlin.text.StringsKt under its R8 member names (the same members as q3.p_2):
 * g0 = isBlank, B0 = trim.
 */
public final class StringsKt {
    private StringsKt() {
    }

    public static boolean g0(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static CharSequence B0(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
