/*
 * Turns a finished capture into a queued upload. It awaits the raw file, picks a settings
 * snapshot, encodes the audio and hands it to the orchestrator's queue. A null capture result ends
 * the tracker session with an empty_capture reason instead. Cancellation and other failures also
 * finish the session for captureToken, and each completes any encoded handover with its own
 * outcome.
 */
package app.dictation

import app.audio.UploadHandover
import app.audio.AudioEncoder
import app.audio.CaptureResult
import app.audio.UploadOutcome
import app.logging.AppLogger
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class FinishCaptureAction(
    private val session: CaptureResult,
    private val captureFlag: AutoSendRequest?,
    private val orchestrator: CaptureOrchestrator,
    private val captureToken: CaptureSession,
    private val handover: EnqueueSnapshot?,
    private val minBytes: Long?,
    private val maxBytes: Long?,
) {

    suspend fun run() {
        var raw: File? = null
        var temp: UploadHandover? = null
        try {
            // A null result means nothing usable was captured, so auto-send is switched off and
            // the session ends without encoding.
            raw = session.result.await() as File? ?: run {
                captureFlag?.let { it.active = false }
                orchestrator.tracker.recordReason("empty_capture")
                orchestrator.tracker.finish(captureToken)
                AppLogger.info("Orchestrator", "finishCapture: nothing usable captured (${session.durationMs}ms)")
                return
            }
            // Cancellation is checked between the slow steps, so a cancelled capture skips
            // encoding and enqueueing.
            coroutineContext.ensureActive()
            // A snapshot passed in at construction is used first; otherwise this waits for the
            // orchestrator's current settings.
            val target = handover ?: orchestrator.awaitSettingsSnapshot()
            coroutineContext.ensureActive()
            temp = AudioEncoder.encode(raw)
            coroutineContext.ensureActive()
            val audio = temp.file
            AppLogger.info("Orchestrator", "finishCapture, file=${audio.name}, size=${audio.length()}, dur=${session.durationMs}ms")
            orchestrator.enqueueCapture(audio, session.durationMs, target, minBytes, maxBytes, captureToken, captureFlag)
            // QUEUE is set only after enqueueCapture returns, so a throw there completes the
            // handover as RETAINED instead.
            temp.completeWith(UploadOutcome.QUEUE)
        } catch (e: CancellationException) {
            // Cancelled: drop the raw capture and release the session before rethrowing.
            session.callback.invoke()
            temp?.completeWith(UploadOutcome.CANCELLED)
            // raw is still null if the await itself was cancelled, and then nothing is deleted.
            raw?.delete()
            orchestrator.tracker.finish(captureToken)
            throw e
        } catch (e: Exception) {
            // Failed: keep the source so it can be retried later.
            temp?.completeWith(UploadOutcome.RETAINED)
            captureFlag?.let { it.active = false }
            orchestrator.tracker.recordReason("capture_handover_failed")
            orchestrator.tracker.finish(captureToken)
            AppLogger.error("Orchestrator", "Capture handover failed; source retained", e)
        }
    }
}
