package app.setup

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the microphone permission is granted now. */
fun hasMicPermission(activity: Activity): Boolean =
    ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
