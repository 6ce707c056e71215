package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in for kotlinx.coroutines.Dispatchers: defaultDispatcher = Dispatchers.getDefault().
 */
public final class DispatcherRegistry {
    private DispatcherRegistry() {
    }

    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
}
