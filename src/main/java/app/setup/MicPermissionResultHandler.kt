/*
 * Handles the microphone permission result by updating the stored denied-forever flag from the
 * first grant result, then always closes the activity.
 */
package app.setup

import android.content.pm.PackageManager
import app.di.AppModule
import com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity

class MicPermissionResultHandler(
    private val activity: MicrophonePermissionActivity,
    private val grantResults: IntArray,
) {
    suspend fun run() {
        val settings = AppModule.getPrefsRepository()
        if (grantResults.isNotEmpty()) {
            when {
                grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    settings.setMicPermissionDeniedForever(false)
                }
                // A non-granted result sets the flag only when hasMicPermission returns false, and
                // an empty array leaves the flag untouched.
                !hasMicPermission(activity) -> {
                    settings.setMicPermissionDeniedForever(true)
                }
            }
        }
        activity.finish()
    }
}
