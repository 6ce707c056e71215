package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;

/**
 * Stand-in for kotlinx.coroutines.android.HandlerContext (final in kotlinx; the same thing as
 * t3.d_2): handler is its handler, immediate its immediate dispatcher. It dispatches through a
 * real dispatcher: a HandlerContext over the handler, or the real Dispatchers.Main it was made
 * from (Kotlin's Main dispatcher stays the one kotlinx-coroutines-android's service provides).
 */
public final class MainLooperDispatcher extends MainCoroutineDispatcher {
    public final Handler handler;
    public final MainCoroutineDispatcher immediate;
    private final MainCoroutineDispatcher dispatcher;

    public MainLooperDispatcher(Handler handler) {
        this.handler = handler;
        this.dispatcher = new HandlerContext(handler, null);
        this.immediate = dispatcher.getImmediate();
    }

    /** A view of the real Main dispatcher (Dispatchers.getMain()), which runs on the main looper. */
    public MainLooperDispatcher(MainCoroutineDispatcher main) {
        this.handler = new Handler(Looper.getMainLooper());
        this.dispatcher = main;
        this.immediate = main.getImmediate();
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return immediate;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
