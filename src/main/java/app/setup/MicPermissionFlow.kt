package app.setup

import app.di.AppModule
import com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity

/**
 * Picks the first step of the microphone setup by whether the disclosure was accepted.
 */
class MicPermissionFlow(private val activity: MicrophonePermissionActivity) {
    suspend fun run() {
        val settings = AppModule.getPrefsRepository()
        // True goes straight to the system prompt; false shows the disclosure first.
        if (settings.isMicDisclosureAccepted()) {
            MicrophonePermissionActivity.requestMicPermission(activity)
        } else {
            activity.showDisclosure()
        }
    }
}
