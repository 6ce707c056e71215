package pending;

import kotlin.coroutines.Continuation;

/**
 * Stands for kotlin.coroutines.Continuation as dns/ResponseCallback sees it: resume(x) is the
 * real resumeWith(x), x being a value or a Result failure made by createFailure.
 */
public interface Resumable extends Continuation<Object> {
    default void resume(Object result) {
        resumeWith(result);
    }
}
