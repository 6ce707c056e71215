package app.setup

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.lantarix.voicekeyboard.feature.setup.SetupActivity

/**
 * Stores the outcome of a permission request: a grant clears the flag, a denial sets it
 * unless a rationale should be shown for it.
 */
internal suspend fun SetupActivity.storeMicPermissionResult(grantResults: IntArray) {
    val store = preferenceStore
    // An empty result array leaves the stored flag unchanged, and only the first result is read.
    if (grantResults.isNotEmpty()) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            store.setMicPermissionDeniedForever(false)
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.RECORD_AUDIO)) {
            store.setMicPermissionDeniedForever(true)
        }
    }
}
