/*
 * Asks for microphone permission from the recognition activity, passing the app-wide preferences
 * to the helper.
 */
package app.recognition

import com.lantarix.voicekeyboard.feature.recognition.RecognitionActivity
import app.di.AppModule
import app.setup.MicPermissionHelper

suspend fun requestMicPermission(activity: RecognitionActivity) {
    MicPermissionHelper.requestMicPermission(activity, AppModule.prefs)
}
