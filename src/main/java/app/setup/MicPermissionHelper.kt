/*
 * Decides how to ask for RECORD_AUDIO: does nothing when it is granted, sends the user to the
 * app's system settings after a permanent denial, and otherwise shows the system permission
 * dialog. The boolean result tells the caller whether a dialog request was started.
 */
package app.setup

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.settings.PrefsRepository
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity

object MicPermissionHelper {
    suspend fun requestMicPermission(activity: Activity, prefs: PrefsRepository): Boolean {
        // Already granted: no request is needed, so false.
        return if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            false
        } else {
            val alreadyDenied = prefs.isMicPermissionDeniedForever()
            // A stored permanent denial with no rationale allowed means the system dialog would
            // not appear, so the app details screen is opened instead.
            if (alreadyDenied && !ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(activity, R.string.mic_permission_open_settings, Toast.LENGTH_LONG).show()
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, null).apply {
                        data = Uri.fromParts("package", activity.packageName, null)
                    }
                    activity.startActivity(intent)
                } catch (_: Exception) {
                }
                false
            } else {
                // The answer arrives later through the activity's permission result, tagged with
                // this request code; true reports that the dialog was requested.
                ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.RECORD_AUDIO), MicrophonePermissionActivity.REQUEST_CODE)
                true
            }
        }
    }
}
