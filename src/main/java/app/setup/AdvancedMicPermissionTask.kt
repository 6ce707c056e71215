/*
 * Gets the shared prefs repository from AppModule and hands it, with the activity, to the
 * microphone permission request.
 */
package app.setup

import app.di.AppModule
import com.lantarix.voicekeyboard.feature.setup.AdvancedSettingsActivity

class AdvancedMicPermissionTask(private val activity: AdvancedSettingsActivity) {
    suspend operator fun invoke() {
        val prefs = AppModule.getPrefsRepository()
        MicPermissionHelper.requestMicPermission(activity, prefs)
    }
}
