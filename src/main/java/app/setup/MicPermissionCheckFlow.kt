package app.setup

import app.di.AppModule
import app.settings.SetMicDisclosureAccepted
import app.settings.getSettingsStore
import com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity

/**
 * Stores that the disclosure was accepted, then asks for the permission.
 */
class MicPermissionCheckFlow(private val activity: MicrophonePermissionActivity) {
    suspend fun run() {
        val settings = AppModule.getContextStore()
        // The write runs to completion before the system prompt is shown.
        settings.context.getSettingsStore().edit(SetMicDisclosureAccepted())
        MicrophonePermissionActivity.requestMicPermission(activity)
    }
}
