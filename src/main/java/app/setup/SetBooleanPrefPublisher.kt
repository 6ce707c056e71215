/*
 * Saves the enabled flag to the settings DataStore through an edit block built from
 * SetRecordingSounds.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.SetRecordingSounds
import app.settings.PrefsRepository
import app.settings.getSettingsStore

class SetBooleanPrefPublisher(
    private val preferenceStore: PrefsRepository,
    private val enabled: Boolean,
) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        // Suspends until DataStore finishes the edit, and failures reach the caller uncaught.
        preferenceStore.context.getSettingsStore().edit(SetRecordingSounds(enabled, null) as suspend (MutablePreferences) -> Unit)
    }
}
