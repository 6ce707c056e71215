/*
 * Static helpers that forward to Kotlin runtime calls, swapping the name and value arguments for
 * the checks; checkNotNullParam and checkParameter make the same call, as do checkNotNullResult
 * and checkNotNullValue.
 */
package support;

/**
 * Stands for statics of kotlin.jvm.internal.Intrinsics (the checks take the name first, the
 * reverse of the real calls), kotlin.ranges.RangesKt.coerceIn, kotlin.io.CloseableKt.closeFinally
 * (closeWithCause) and kotlinx.coroutines.BuildersKt.launch$default.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkNotNullParam(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullResult(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }


    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }


    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static int coerceIn(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    public static void closeWithCause(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /** launch$default: bit 1 of mask leaves the context at its default, bit 2 the start. */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlinx.coroutines.CoroutineStart start, kotlin.jvm.functions.Function2 block, int mask) {
        return c3.f_2.A(scope, context, start, block, mask);
    }
}
