package c3;

import java.io.Closeable;
import java.io.File;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Stands for an R8-merged static host: kotlin.jvm.internal.Intrinsics (k, j, d, L, h; the check
 * helpers take the name first, the reverse of the real calls), kotlinx.coroutines builders
 * (A = launch$default, f = async, a = CompletableDeferred()) and stdlib helpers (m = closeFinally,
 * p/o = coerceIn, H = roundToInt, N = until, F = readText, R = writeText, z = isWhitespace).
 */
public final class f_2 {

    private f_2() {
    }

    public static void k(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void j(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean d(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void L(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void h(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** launch$default: bit 1 of mask leaves the context at its default, bit 2 the start. */
    public static Job A(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    public static Deferred f(CoroutineScope scope, Function2 block) {
        return BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public static CompletableDeferred a() {
        return CompletableDeferredKt.CompletableDeferred((Job) null);
    }

    public static void m(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static int p(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static double o(double value, double minimum, double maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static int H(float value) {
        return MathKt.roundToInt(value);
    }

    public static IntRange N(int start, int endExclusive) {
        return RangesKt.until(start, endExclusive);
    }

    public static String F(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void R(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static boolean z(char c) {
        return CharsKt.isWhitespace(c);
    }
}
