/*
 * A no-argument function that builds a new Handler bound to the main thread's Looper each time it
 * is invoked; INSTANCE is the shared function object.
 */
package app.dictation;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends j3.i_2 implements kotlin.jvm.functions.Function0 {
    public static final MainThreadHandler INSTANCE = new MainThreadHandler(0);

    public MainThreadHandler(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
