package app.datastore;

import androidx.datastore.core.okio.OkioWriteScope;

import kotlin.coroutines.Continuation;

/**
 * Stands for androidx.datastore.core.okio.OkioWriteScope (obfuscated name). The real class is
 * final, so this holds one: b is writeData.
 */
public final class l_2 {
    public final OkioWriteScope scope;

    public l_2(OkioWriteScope scope) {
        this.scope = scope;
    }

    public Object b(Object value, Continuation continuation) {
        return scope.writeData(value, continuation);
    }
}
