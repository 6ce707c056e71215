package internal;

/**
 * Stands for kotlin.jvm.internal.Intrinsics with the obfuscated member names of c3.f_2:
 * k = checkNotNullParameter, j = checkNotNullExpressionValue (name first), d = areEqual.
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static void k(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void j(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean d(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
