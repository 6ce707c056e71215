package app.datastore;

import androidx.datastore.core.okio.OkioStorageConnection;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Stands for androidx.datastore.core.okio.OkioStorageConnection (obfuscated name). The real class
 * is final, so this holds one: a is readScope, b is writeScope.
 */
public final class j_2 {
    public final OkioStorageConnection connection;

    public j_2(OkioStorageConnection connection) {
        this.connection = connection;
    }

    public Object a(Function3 block, Continuation continuation) {
        return connection.readScope(block, continuation);
    }

    public Object b(Function2 block, Continuation continuation) {
        return connection.writeScope(block, continuation);
    }
}
