package app.setup

import com.lantarix.voicekeyboard.feature.setup.SetupActivity

class SetupMicDisclosureFlow(
    private val activity: SetupActivity,
) {
    /**
     * Shows the disclosure only when it was not accepted yet; otherwise does nothing.
     */
    suspend fun run() {
        if (!activity.preferenceStore.isMicDisclosureAccepted()) {
            activity.showMicDisclosure()
        }
    }
}
