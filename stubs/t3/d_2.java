package t3;

import android.os.Handler;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;

/**
 * Stand-in for kotlinx.coroutines.android.HandlerContext (final in kotlinx), the same thing as
 * app.mainthread.MainLooperDispatcher: f is its handler; dispatching goes to a real HandlerContext
 * over that handler.
 */
public class d_2 extends MainCoroutineDispatcher {
    public final Handler f;
    private final HandlerContext context;

    public d_2(Handler handler) {
        this.f = handler;
        this.context = new HandlerContext(handler, null);
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return context.getImmediate();
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext coroutineContext) {
        return context.isDispatchNeeded(coroutineContext);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable block) {
        context.dispatch(coroutineContext, block);
    }
}
