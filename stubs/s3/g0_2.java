package s3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in for kotlinx.coroutines.Dispatchers: b is its Default dispatcher.
 */
public final class g0_2 {
    private g0_2() {
    }

    public static final CoroutineDispatcher b = Dispatchers.getDefault();
}
