/*
 * Stores the outcome of a microphone permission request in the app-wide preferences by clearing or
 * setting the denied-forever flag, based on the first grant result.
 */
package app.recognition

import android.content.pm.PackageManager
import com.lantarix.voicekeyboard.feature.recognition.RecognitionActivity
import app.di.AppModule
import app.setup.hasMicPermission

suspend fun onMicPermissionResult(
    activity: RecognitionActivity,
    grantResults: IntArray,
) {
    val prefs = AppModule.prefs
    // An empty grant array leaves auto-save untouched.
    if (grantResults.isNotEmpty()) {
        // Only the first grant result is read; any further entries are ignored.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            prefs.setMicPermissionDeniedForever(false)
        } else if (!hasMicPermission(activity)) {
            // A denial sets the flag only while the activity still lacks the permission; otherwise
            // the flag keeps its current value.
            prefs.setMicPermissionDeniedForever(true)
        }
    }
}
