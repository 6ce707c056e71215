/*
 * Waits for a settings save, then tests the saved credentials by transcribing a built-in WAV
 * sample and reports the outcome in the activity's status line. The apply button is re-enabled on
 * every path.
 */
package app.setup

import android.graphics.Color
import app.settings.Settings
import app.transcription.WavProbe
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.SetupActivity
import kotlinx.coroutines.Deferred
import java.io.File

class SaveSettingsTask(
    private val source: Deferred<Result<*>>,
    private val activity: SetupActivity,
    private val settings: Settings
) {
    suspend operator fun invoke() {
        // If the save failed, a red error is shown, the button re-enabled and the task returns
        // before any credential test.
        source.await().onFailure {
            activity.showApiStatus(
                activity.getString(R.string.settings_save_failed),
                Color.parseColor("#EF4444")
            )
            activity.btnApply.isEnabled = true
            return
        }
        val client = activity.speechClient
        // Credentials are tested only after the save succeeded, with the built-in WAV sample.
        val probe = File(activity.cacheDir, "credential_probe.wav").apply { writeBytes(WavProbe.sampleBytes()) }
        val result = client.transcribeWithCredentials(settings.apiKey, settings.endpoint, settings.model, probe)
        val savedText = activity.getString(R.string.settings_saved)
        // On success the returned value follows the saved text in green.
        result.onSuccess { value ->
            activity.showApiStatus("$savedText $value", Color.parseColor("#4CAF50"))
        }
        // On failure the text still says saved, since the save succeeded, followed by the error
        // message in red.
        result.exceptionOrNull()?.let { error ->
            activity.showApiStatus(
                "$savedText ${activity.getString(R.string.status_error, error.message)}",
                Color.parseColor("#EF4444")
            )
        }
        activity.btnApply.isEnabled = true
    }
}
