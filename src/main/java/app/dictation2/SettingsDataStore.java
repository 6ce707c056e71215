/*
 * Holds what a settings DataStore is built from: the fixed name "settings", a migrations function,
 * a coroutine scope and a lock object of its own. The instance field starts null and is volatile,
 * so a write from one thread is seen by others.
 */
package app.dictation2;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import androidx.datastore.core.DataStore;

public final class SettingsDataStore {
    public final Function1 produceMigrations;
    public volatile DataStore instance;
    public final String name;
    public final CoroutineScope scope;
    public final Object lock;

    public SettingsDataStore(Function1 produceMigrations, CoroutineScope scope) {
        this.name = "settings";
        this.produceMigrations = produceMigrations;
        this.scope = scope;
        this.lock = new Object();
    }
}
