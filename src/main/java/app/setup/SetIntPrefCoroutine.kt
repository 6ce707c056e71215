/*
 * Saves value to the settings DataStore through an edit block built from ClampedIntWriter.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.ClampedIntWriter
import app.settings.PrefsRepository
import app.settings.getSettingsStore

class SetIntPrefCoroutine(
    private val preferenceStore: PrefsRepository,
    private val value: Int,
) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        // Suspends until DataStore finishes the edit, and any failure propagates to the caller
        // uncaught.
        preferenceStore.context.getSettingsStore().edit(ClampedIntWriter(value, null) as suspend (MutablePreferences) -> Unit)
    }
}
