package app.setup

import com.lantarix.voicekeyboard.feature.setup.SetupActivity

class StartupUpdateCheckTask(private val activity: SetupActivity) {
    suspend operator fun invoke() {
        val prefs = activity.preferenceStore
        // The first true branch wins. The consent dialog appears only when checking is off,
        // the mic disclosure was accepted and consent was never shown.
        when {
            prefs.isUpdateCheckEnabled() -> activity.checkForUpdates()
            !prefs.isMicDisclosureAccepted() -> Unit
            !prefs.isUpdateConsentShown() -> activity.showUpdateConsentDialog()
        }
    }
}
