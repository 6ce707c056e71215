package handlers;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;
import androidx.datastore.core.handlers.NoOpCorruptionHandler;

import kotlin.coroutines.Continuation;

/** Stands for androidx.datastore.core.handlers.NoOpCorruptionHandler (final, so this hands on to one). */
public final class DataStoreHandler implements CorruptionHandler {
    private final NoOpCorruptionHandler handler = new NoOpCorruptionHandler();

    @Override
    public Object handleCorruption(CorruptionException exception, Continuation continuation) {
        return ((CorruptionHandler) handler).handleCorruption(exception, continuation);
    }
}
