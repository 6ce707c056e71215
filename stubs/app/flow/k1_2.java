package app.flow;

/**
 * Stands for androidx.datastore.core.Storage (obfuscated name). Only the in-tree copy of
 * OkioStorage (app/datastore, which nothing uses) implements it, and that copy has no
 * createConnection, so this does not extend the real interface; the app's store uses the real
 * OkioStorage (see storage.FileStorage).
 */
public interface k1_2 {
}
