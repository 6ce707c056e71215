/*
 * Gives kotlinx coroutines a main dispatcher that runs work on Android's main looper through an
 * async handler, and names a test-time alternative for when that looper is missing.
 */
package app.mainthread;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import kotlinx.coroutines.internal.MainDispatcherFactory;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {
    @Override
    public int getLoadPriority() {
        // Half of Integer.MAX_VALUE ranks this factory high among the other factories while
        // leaving room above it.
        return Integer.MAX_VALUE / 2;
    }

    @Override
    public MainCoroutineDispatcher createDispatcher(List allFactories) {
        Looper mainLooper = Looper.getMainLooper();
        // Fails at once when no main looper exists; the coroutine library can then show the
        // hintOnError text.
        if (mainLooper == null) throw new IllegalStateException("The main looper is not available");
        return new MainLooperDispatcher(MainHandlerFactory.Companion.getAsyncHandler(mainLooper));
    }

    @Override
    public String hintOnError() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }
}
