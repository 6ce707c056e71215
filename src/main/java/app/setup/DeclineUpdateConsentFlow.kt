/*
 * Stores one flag through a single settings-store edit and suspends until it finishes; unlike the
 * accepting flow, it neither sets the update switch nor starts a check.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.FlagTrueWriter
import app.settings.getSettingsStore
import com.lantarix.voicekeyboard.feature.setup.SetupActivity

class DeclineUpdateConsentFlow(
    private val activity: SetupActivity,
) {
    /**
     * Writes FlagTrueWriter(2) through a single edit of the settings store.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        activity.preferenceStore.context.getSettingsStore().edit(FlagTrueWriter(2, null) as suspend (MutablePreferences) -> Unit)
    }
}
