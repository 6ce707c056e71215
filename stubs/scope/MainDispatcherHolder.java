package scope;

import app.mainthread.MainLooperDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stand-in for kotlinx.coroutines.internal.MainDispatcherLoader: dispatcher is the Main
 * dispatcher (Dispatchers.getMain()), seen through the MainLooperDispatcher (HandlerContext)
 * stand-in the callers cast it to.
 */
public final class MainDispatcherHolder {
    private MainDispatcherHolder() {
    }

    public static final MainCoroutineDispatcher dispatcher = new MainLooperDispatcher(Dispatchers.getMain());
}
