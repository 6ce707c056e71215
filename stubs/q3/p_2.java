package q3;

import kotlin.text.StringsKt;

/**
 * Stand-in for the R8-merged static host over kotlin.text.StringsKt. Each member hands on to the
 * real stdlib function.
 */
public final class p_2 {
    private p_2() {
    }

    /** isBlank */
    public static boolean g0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** trim */
    public static CharSequence B0(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** trimEnd */
    public static CharSequence C0(CharSequence text) {
        return StringsKt.trimEnd(text);
    }

    /** lineSequence */
    public static p3.c_2 j0(CharSequence text) {
        return new p3.c_2(StringsKt.lineSequence(text));
    }

    /** endsWith(String, String, ignoreCase) */
    public static boolean Y(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** startsWith(String, String, ignoreCase) */
    public static boolean u0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** contains(CharSequence, char) with ignoreCase = false */
    public static boolean X(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    /** substringBefore(String, delimiter) with missingDelimiterValue = the string itself */
    public static String A0(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** getLastIndex */
    public static int a0(CharSequence text) {
        return StringsKt.getLastIndex(text);
    }

    /** removePrefix, arguments reversed */
    public static String n0(CharSequence prefix, String text) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** replace(String, old, new) with ignoreCase = false */
    public static String p0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
