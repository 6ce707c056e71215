/*
 * Saves a whole Settings object to the DataStore; invoking the task suspends until that edit has
 * been written.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.SettingsSnapshotWriter
import app.settings.SettingsStore
import app.settings.PrefsRepository
import app.settings.Settings

class WriteSettingsSnapshotTask(private val prefs: PrefsRepository, private val settings: Settings) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend operator fun invoke() {
        // Looked up from the repository's context, the same way the other setup tasks reach the
        // store.
        val dataStore = SettingsStore.getDataStore(prefs.context)
        // Writes the whole settings snapshot in one DataStore edit transaction.
        dataStore.edit(SettingsSnapshotWriter(settings, null) as suspend (MutablePreferences) -> Unit)
    }
}
