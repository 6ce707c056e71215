package pending;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Stands for the kotlinx CancellableContinuation that the okhttp Call.await bridge hands to
 * dns/ResponseCallback; every resume goes on to the real continuation.
 */
public final class ResumableCall implements Resumable {
    private final CancellableContinuation<Object> delegate;

    @SuppressWarnings("unchecked")
    public ResumableCall(CancellableContinuation<?> delegate) {
        this.delegate = (CancellableContinuation<Object>) delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
