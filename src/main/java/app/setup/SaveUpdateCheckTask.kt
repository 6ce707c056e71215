/*
 * Writes the update-check setting by passing SetUpdateCheckEnabled, built with the chosen value,
 * as the edit transform of the preferences DataStore for the activity's preference store context.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.SettingsStore
import app.settings.SetUpdateCheckEnabled
import com.lantarix.voicekeyboard.feature.setup.SetupActivity

class SaveUpdateCheckTask(private val activity: SetupActivity, private val enabled: Boolean) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend operator fun invoke() {
        val repository = activity.preferenceStore
        SettingsStore.getDataStore(repository.context).edit(SetUpdateCheckEnabled(enabled, null) as suspend (MutablePreferences) -> Unit)
    }
}
