/*
 * clamp throws IllegalArgumentException when minimum exceeds maximum, as coerceIn does.
 */
package runtime;

/**
 * Stands for kotlin.jvm.internal.Intrinsics (checkNotNull(name, value) = checkNotNullParameter,
 * name first) and kotlin.ranges.RangesKt.coerceIn (clamp).
 */
public final class Checks {

    private Checks() {
    }

    public static void checkNotNull(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }


    public static int clamp(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }}
