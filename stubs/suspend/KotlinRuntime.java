package suspend;

/**
 * Stands for statics of kotlin.jvm.internal.Intrinsics (the checks take the name first, the
 * reverse of the real calls) and kotlinx.coroutines.BuildersKt.launch$default.
 */
public final class KotlinRuntime {

    private KotlinRuntime() {
    }

    public static void checkParameter(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }


    /** launch$default: bit 1 of mask leaves the context at its default, bit 2 the start. */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context,
            kotlinx.coroutines.CoroutineStart start, kotlin.jvm.functions.Function2 block, int mask) {
        return c3.f_2.A(scope, context, start, block, mask);
    }
}
