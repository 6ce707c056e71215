/*
 * Wraps another Flow so that collection goes through FlagSetContinuationKt.FlagSetContinuation.
 * collect gives the delegate a collector that casts each value to datastore Preferences and passes
 * that value, the original collector and the continuation along. dataStore simply forwards to the
 * delegate.
 */
package app.preferences;

import app.flow.Flow;
import app.functions.BinaryFunction;
import kotlin.coroutines.Continuation;

public final class DelegatingFlow implements Flow {
    public final Flow delegate;

    public DelegatingFlow(Flow delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(BinaryFunction collector, Continuation cont) {
        BinaryFunction wrapped = (value, continuation) -> FlagSetContinuationKt.FlagSetContinuation(collector, (androidx.datastore.preferences.core.Preferences) value, (Continuation) continuation);
        return delegate.collect(wrapped, cont);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow dataStore() {
        return delegate.dataStore();
    }
}
