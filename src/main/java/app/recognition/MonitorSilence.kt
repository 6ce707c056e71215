/*
 * Polls a recording session to decide when capture should end. The check runs every
 * SILENCE_POLL_MS and compares elapsed time and time since the last speech against the session's
 * limits. It then waits, stops recording or finishes with a speech-timeout error. The loop returns
 * as soon as the session state is no longer RECORDING.
 */
package app.recognition

import kotlinx.coroutines.delay
import kotlin.math.max

private const val SILENCE_POLL_MS = 100L

suspend fun RecognitionSession.monitorSilence() {
    if (state != CaptureState.RECORDING) {
        return
    }
    // The first check runs one poll interval after the call, not at once.
    delay(SILENCE_POLL_MS)
    while (true) {
        // With no speechTiming the action is null and nothing happens. The loop keeps polling
        // while the state stays RECORDING.
        val action =
            speechTiming?.let { current ->
                val now = (timeSource.invoke() as Number).toLong()
                // A clock reading earlier than startedAt counts as zero elapsed time, not a
                // negative value.
                val elapsed = (now - current.startedAt).coerceAtLeast(0L)
                val limits = current.limits
                // STOP is the default: reached at maximumCaptureMs, or after speech once
                // minimumListeningMs has passed and completeSilenceMs has gone by since the last speech.
                // With noSpeech 5000 and min 1000, no speech ends at 5000 ms.
                var decision = EndpointAction.STOP
                if (elapsed < limits.maximumCaptureMs) {
                    if (
                        !current.speechDetected &&
                        elapsed >= max(limits.noSpeechTimeoutMs, limits.minimumListeningMs)
                    ) {
                        decision = EndpointAction.SPEECH_TIMEOUT
                    } else if (
                        !current.speechDetected ||
                        elapsed < limits.minimumListeningMs ||
                        now - current.lastSpeechAt < limits.completeSilenceMs
                    ) {
                        // For example, with speech seen, min 1000 ms, completeSilence 800 ms,
                        // elapsed 1500 ms and last speech 300 ms ago, the session waits.
                        decision = EndpointAction.WAIT
                    }
                }
                decision
            }
        when (action) {
            EndpointAction.WAIT -> Unit
            EndpointAction.STOP -> stopRecording()
            EndpointAction.SPEECH_TIMEOUT ->
                finishWithError(RecognitionError.SPEECH_TIMEOUT)
            null -> Unit
        }
        if (state != CaptureState.RECORDING) {
            return
        }
        delay(SILENCE_POLL_MS)
    }
}
