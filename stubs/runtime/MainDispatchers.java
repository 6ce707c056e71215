package runtime;

import app.mainthread.MainLooperDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stand-in for kotlinx.coroutines.internal.MainDispatcherLoader: main is the Main dispatcher
 * (Dispatchers.getMain()), seen through the MainLooperDispatcher (HandlerContext) stand-in the
 * callers cast it to.
 */
public final class MainDispatchers {
    private MainDispatchers() {
    }

    public static final MainCoroutineDispatcher main = new MainLooperDispatcher(Dispatchers.getMain());
}
