/*
 * Saves the enabled flag to the settings DataStore through an edit block built from
 * SetAutoSendAfterSilence.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.SetAutoSendAfterSilence
import app.settings.PrefsRepository
import app.settings.getSettingsStore

class SetBooleanPrefCoroutine(
    private val preferenceStore: PrefsRepository,
    private val enabled: Boolean,
) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        // Suspends until DataStore finishes the edit, and any failure propagates because nothing
        // here catches it.
        preferenceStore.context.getSettingsStore().edit(SetAutoSendAfterSilence(enabled, null) as suspend (MutablePreferences) -> Unit)
    }
}
