package app.setup

import android.content.pm.PackageManager
import com.lantarix.voicekeyboard.feature.setup.SetupActivity

/**
 * Stores the outcome of a permission request: a grant clears the flag, a denial sets it
 * unless [v.h_2.V1] holds for this activity.
 */
internal suspend fun SetupActivity.storeMicPermissionResult(grantResults: IntArray) {
    val store = preferenceStore
    // An empty result array leaves the stored flag unchanged, and only the first result is read.
    if (grantResults.isNotEmpty()) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            store.setAutoSave(false)
        } else if (!v.h_2.V1(this)) {
            store.setAutoSave(true)
        }
    }
}
