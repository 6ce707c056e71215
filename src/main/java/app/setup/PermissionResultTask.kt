/*
 * Records the outcome of the microphone permission request in the prefs repository, setting the
 * permanent-denial flag that the permission helper reads before asking again.
 */
package app.setup

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import app.di.AppModule
import com.lantarix.voicekeyboard.feature.setup.AdvancedSettingsActivity

class PermissionResultTask(private val activity: AdvancedSettingsActivity, private val grantResults: IntArray) {
    suspend operator fun invoke() {
        val prefs = AppModule.getPrefsRepository()
        // An empty result array leaves the flag unchanged.
        if (grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.setMicPermissionDeniedForever(false)
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.RECORD_AUDIO)) {
                prefs.setMicPermissionDeniedForever(true)
            }
        }
    }
}
