/*
 * Both methods pass their arguments straight to Kotlin's own.
 */
package coroutinesimpl;

/**
 * Stands for kotlin.jvm.internal.Intrinsics.areEqual and kotlin.ranges.RangesKt.coerceIn.
 */
public final class Checks {

    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }


    public static int coerceIn(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }}
