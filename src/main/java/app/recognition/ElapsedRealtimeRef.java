/*
 * Function0 over SystemClock.elapsedRealtime. The shared ELAPSED_REALTIME instance returns
 * milliseconds since boot, sleep included, boxed as a Long.
 */
package app.recognition;

import android.os.SystemClock;

public final class ElapsedRealtimeRef extends j3.h_2 implements kotlin.jvm.functions.Function0 {
    public static final ElapsedRealtimeRef ELAPSED_REALTIME = new ElapsedRealtimeRef(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);

    @Override
    public final Object invoke() {
        return Long.valueOf(SystemClock.elapsedRealtime());
    }

    public ElapsedRealtimeRef(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
