package s3;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.NonCancellable;

/**
 * Stand-in for kotlinx.coroutines.NonCancellable: e is its INSTANCE.
 */
public final class n1_2 {
    private n1_2() {
    }

    public static final CoroutineContext e = NonCancellable.INSTANCE;
}
