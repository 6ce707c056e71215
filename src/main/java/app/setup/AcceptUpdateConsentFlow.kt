/*
 * Turns the update check on after acceptance: the flag is saved, then the setup screen's switch is
 * set and a check is started.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.SetUpdateCheckEnabled
import app.settings.getSettingsStore
import com.lantarix.voicekeyboard.feature.setup.SetupActivity

class AcceptUpdateConsentFlow(private val activity: SetupActivity) {
    /**
     * The edit finishes before the switch and the update check run.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        activity.preferenceStore.context.getSettingsStore().edit(SetUpdateCheckEnabled(true, null) as suspend (MutablePreferences) -> Unit)
        // Reached only after the edit returned, so a failing write leaves the switch and the check
        // untouched.
        activity.setUpdateSwitch(true)
        activity.checkForUpdates()
    }
}
