/*
 * Saves the microphone disclosure as accepted in the settings DataStore, then starts the
 * microphone permission request through MicPermissionHelper.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import com.lantarix.voicekeyboard.feature.setup.SetupActivity
import app.settings.SetMicDisclosureAccepted
import app.settings.getSettingsStore

class AcceptMicDisclosureFlow(
    private val activity: SetupActivity,
) {
    /**
     * The acceptance is stored before the permission request starts.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        // edit suspends until the write is committed, so a failed write throws here and no request
        // follows.
        activity.preferenceStore.context.getSettingsStore().edit(SetMicDisclosureAccepted(2, null) as suspend (MutablePreferences) -> Unit)
        MicPermissionHelper.requestMicPermission(activity, activity.preferenceStore)
    }
}
