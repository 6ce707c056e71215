package s3;

import kotlinx.coroutines.InternalCompletionHandler;

/**
 * Stand-in for kotlinx.coroutines.InternalCompletionHandler (extends it): d = invoke.
 */
public interface x0_2 extends InternalCompletionHandler {
    void d(Throwable cause);

    @Override
    default void invoke(Throwable cause) {
        d(cause);
    }
}
