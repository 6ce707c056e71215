/*
 * Zero-argument function object returning SystemClock.elapsedRealtime(), the milliseconds since
 * boot including sleep, which wall-clock changes do not affect. The shared ELAPSED_REALTIME
 * instance carries the owner class, name and JVM signature of that call.
 */
package app.dictation;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import collections.h_2;

// Function reference to SystemClock.elapsedRealtime().
public final class ElapsedRealtimeFunction extends h_2 implements Function0 {

    public static final ElapsedRealtimeFunction ELAPSED_REALTIME;

    static {
        ELAPSED_REALTIME = new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    }

    public ElapsedRealtimeFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // The long result is boxed to Long because invoke returns Object.
        return SystemClock.elapsedRealtime();
    }
}
