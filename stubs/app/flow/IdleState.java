package app.flow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Stands for androidx.datastore.core.DataStoreImpl as the in-tree copies of its collectors and
 * continuations (app/flow) see it: the state flow and three private suspend steps. Those steps
 * have no public counterpart to hand on to, and nothing builds this class (the app's store is the
 * real DataStoreImpl, see app/settings/SettingsStore), so they refuse to run.
 */
public final class IdleState {
    public final MutableStateFlow stateFlow;

    public IdleState(MutableStateFlow stateFlow) {
        this.stateFlow = stateFlow;
    }

    public static Object settle(IdleState store, boolean requireLock, Continuation continuation) {
        throw new UnsupportedOperationException("DataStoreImpl internals are not available; use androidx.datastore.core.DataStoreImpl");
    }

    public static Object step(IdleState store, Object value, Continuation continuation) {
        throw new UnsupportedOperationException("DataStoreImpl internals are not available; use androidx.datastore.core.DataStoreImpl");
    }

    public Object collect(Object value, boolean requireLock, Continuation continuation) {
        throw new UnsupportedOperationException("DataStoreImpl internals are not available; use androidx.datastore.core.DataStoreImpl");
    }
}
