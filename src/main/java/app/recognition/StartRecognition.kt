/*
 * Starts one recognition request for a service target. It loads the settings under a timeout and
 * rejects stale targets. Recognition must be enabled, an API key must be set and the shared gate
 * must be free. It then builds the recorder, capture and session and starts the session with a
 * transcription config. Failures are reported to the service as SpeechRecognizer error codes.
 */
package app.recognition

import android.speech.SpeechRecognizer
import com.lantarix.voicekeyboard.feature.recognition.DictationRecognitionService
import app.di.AppModule
import app.audio.AudioRecorder
import app.audio.Gate
import app.transcription.TranscriptionConfig
import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException

/**
 * Upper bound on loading settings before the request fails with ERROR_CLIENT.
 */
private const val START_TIMEOUT_MS = 10_000L

@Suppress("CognitiveComplexMethod", "CyclomaticComplexMethod", "LongMethod")
suspend fun CoroutineScope.startRecognition(
    service: DictationRecognitionService,
    target: RequestTarget,
    language: String,
) {
    try {
        val settings = withTimeout(START_TIMEOUT_MS) { loadRecognitionSettings() }
        ensureActive()
        // A newer request may have replaced the target while settings loaded; the stale target is
        // then dropped silently.
        if (service.currentTarget !== target) return
        val config = service.options
        // Recognition stays off unless the preference is explicitly true, and a blank API key also
        // fails the request.
        if (
            !config.prefs.getBoolean(
                "recognition_enabled",
                false,
            ) ||
            settings.apiKey.isBlank()
        ) {
            service.finishWithError(target, SpeechRecognizer.ERROR_CLIENT)
            return
        }
        // While the shared gate is held, the request is refused as busy instead of competing for
        // it.
        if (Gate.shared.isHeld()) {
            service.finishWithError(target, SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
            return
        }
        val recorder = AudioRecorder(target.context)
        // The recorder is stored on the target before the session exists.
        target.recorder = recorder
        val capture =
            AudioCapture(
                service,
                recorder,
                target,
                settings,
            )
        val context = EmitContext(service, target)
        // The session runs in the service's scope, not in the scope this function was called from.
        val session =
            RecognitionSession(
                capture,
                AppModule.transcriptionService,
                service.scope,
                context,
            )
        // The session is published on the target before it starts.
        target.session = session
        session.start(
            TranscriptionConfig(
                settings.apiKey,
                settings.endpoint,
                settings.model,
                language,
                "",
            ),
        )
    } catch (_: TimeoutCancellationException) {
        service.finishWithError(target, SpeechRecognizer.ERROR_CLIENT)
    } catch (_: CancellationException) {
    } catch (e: Exception) {
        // Any other failure is logged and reported as ERROR_CLIENT.
        AppLogger.d("Recognition", "Could not start recognition", e)
        service.finishWithError(target, SpeechRecognizer.ERROR_CLIENT)
    }
}
