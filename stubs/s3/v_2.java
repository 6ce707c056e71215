package s3;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Job;

/**
 * Stand-in for the R8-merged CoroutineContext.Key objects: d = CoroutineExceptionHandler.Key,
 * e = Job.Key (the real key objects).
 */
public final class v_2 {
    private v_2() {
    }

    public static final CoroutineContext.Key d = CoroutineExceptionHandler.Key;
    public static final CoroutineContext.Key e = Job.Key;
}
