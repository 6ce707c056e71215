/*
 * Records the microphone disclosure state in the settings DataStore, then asks for the microphone
 * permission through MicrophonePermissionActivity.
 */
package app.setup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.di.AppModule
import app.settings.SetMicDisclosureAccepted
import app.settings.getSettingsStore
import com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity

class MicPermissionCheckFlow(private val activity: MicrophonePermissionActivity) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        val settings = AppModule.getPrefsRepository()
        settings.context.getSettingsStore().edit(SetMicDisclosureAccepted(2, null) as suspend (MutablePreferences) -> Unit)
        // Runs only after edit returns, so the stored disclosure value is written before the
        // permission prompt appears.
        MicrophonePermissionActivity.requestMicPermission(activity)
    }
}
