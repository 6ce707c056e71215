/*
 * Sends a captured recording for transcription under a request timeout and turns the outcome into
 * the session's final result or error. Each outcome applies only while the state is still
 * PROCESSING, so a session that has already left that state is not overwritten.
 */
package app.recognition

import app.transcription.TranscriptionConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout

suspend fun RecognitionSession.processRecording(
    recording: CapturedAudio,
    request: TranscriptionConfig,
) {
    try {
        val body = withTimeout(limits.maximumRequestMs) { transcribeFile(recording, request) }
        currentCoroutineContext().ensureActive()
        // A result that arrives after the session has left PROCESSING is dropped.
        if (state != CaptureState.PROCESSING) return
        body
            .onSuccess { text ->
                val transcript = text.trim()
                // Whitespace-only text counts as no match.
                if (transcript.isEmpty()) {
                    finishWithError(RecognitionError.NO_MATCH)
                } else {
                    state = CaptureState.FINISHED
                    runGuarded(ResultLambda(0, transcript))
                }
            }.onFailure { cause ->
                if (cause is CancellationException) throw cause
                finishWithError(RecognitionError.fromRecordingFailure(cause))
            }
    } catch (_: TimeoutCancellationException) {
        if (state == CaptureState.PROCESSING) {
            finishWithError(RecognitionError.NETWORK_TIMEOUT)
        }
    } catch (error: CancellationException) {
        if (state == CaptureState.PROCESSING) {
            finishWithError(RecognitionError.CLIENT)
        } else {
            throw error
        }
    } catch (error: Exception) {
        if (state == CaptureState.PROCESSING) {
            finishWithError(RecognitionError.fromRecordingFailure(error))
        }
    } finally {
        // The recording file is deleted on every path. audioFile is cleared only when it still
        // points at this recording.
        recording.file.delete()
        if (audioFile == recording.file) {
            audioFile = null
        }
    }
}
