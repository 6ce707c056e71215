package storage;

import androidx.datastore.core.Storage;
import androidx.datastore.core.StorageConnection;
import androidx.datastore.core.okio.OkioStorage;
import androidx.datastore.core.okio.OkioStorageKt;
import androidx.datastore.preferences.core.PreferencesSerializer;

import kotlin.jvm.functions.Function0;

import okio.FileSystem;
import okio.Path;

/**
 * Stands for androidx.datastore.core.okio.OkioStorage built as PreferenceDataStoreFactory builds
 * it: R8 fixed the serializer to PreferencesSerializer and left the default coordinator producer.
 * The real class is final, so this hands on to one.
 */
public final class FileStorage implements Storage {
    private final OkioStorage storage;

    public FileStorage(FileSystem fileSystem, Function0 producePath) {
        // The coordinator producer is OkioStorage's default one (Java cannot take the default).
        this.storage = new OkioStorage(fileSystem, PreferencesSerializer.INSTANCE,
                (path, system) -> OkioStorageKt.createSingleProcessCoordinator((Path) path), producePath);
    }

    @Override
    public StorageConnection createConnection() {
        return storage.createConnection();
    }
}
