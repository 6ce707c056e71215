package app.datastore;

import androidx.datastore.core.okio.OkioReadScope;
import androidx.datastore.core.okio.OkioSerializer;

import kotlin.coroutines.Continuation;

import okio.FileSystem;
import okio.Path;

/** Stands for androidx.datastore.core.okio.OkioReadScope (obfuscated name). */
public class c_2 extends OkioReadScope {
    public c_2(FileSystem fileSystem, Path path, OkioSerializer serializer) {
        super(fileSystem, path, serializer);
    }

    /** readData, made static by R8. */
    public static Object a(c_2 scope, Continuation continuation) {
        return scope.readData(continuation);
    }
}
