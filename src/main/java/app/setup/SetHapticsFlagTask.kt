/*
 * Writes the microphone haptics setting by passing SetMicrophoneHaptics, built with the chosen
 * value, as the edit transform of the preferences DataStore for the repository's context.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.PrefsRepository
import app.settings.SetMicrophoneHaptics
import app.settings.SettingsStore

class SetHapticsFlagTask(private val store: PrefsRepository, private val enabled: Boolean) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend operator fun invoke() {
        SettingsStore.getDataStore(store.context).edit(SetMicrophoneHaptics(enabled, null) as suspend (MutablePreferences) -> Unit)
    }
}
