package app.preferences;

import app.flow.Flow;
import app.functions.BinaryFunction;
import coroutines.Continuation;
import flow.DataStore;

public final class DelegatingFlow implements Flow {
    public final Flow delegate;

    public DelegatingFlow(Flow delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(BinaryFunction collector, Continuation cont) {
        FlagSetContinuation wrapped = new FlagSetContinuation(collector, null);
        return delegate.collect(wrapped, cont);
    }

    @Override
    public final DataStore dataStore() {
        return delegate.dataStore();
    }
}
