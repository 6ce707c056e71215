/*
 * Runs one of nine small callbacks chosen by kind, each casting owner and argument to the types
 * that branch expects, so a mismatched pair fails with ClassCastException. The branches resolve a
 * preferences file path, do a bounded host lookup, and release a handover wait. Others perform an
 * editor action, check whether voice input is allowed, and tear down or end a capture. The rest
 * run a callback and cancel its job, queue post-processing, or switch the correction layout.
 */
package app.dictation2

import android.content.Context
import app.audio.CaptureResult
import app.dictation.Action
import app.dictation.CaptureOrchestrator
import app.dictation.CaptureSession
import app.dictation.CapturingState
import app.dictation.IdleState
import app.dictation.ProcessingQueue
import app.dictation.QuickCorrectionLayout
import app.dictation.QuickCorrectionPanel
import app.dictation.StopReason
import app.ui.listener.HandoverTarget
import com.lantarix.voicekeyboard.feature.audio.SpeechProbabilityEndpointer
import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod
import dns.HostLookupTask
import dns.NetworkMonitor
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * Which branch runs is picked by kind; owner and argument carry that branch's inputs and are cast
 * only when invoked.
 */
class DictationCheck(
    val owner: Any,
    val kind: Int,
    val argument: Any?
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val context = owner as Context
            val store = argument as SettingsDataStore
            // For a store named settings this gives filesDir/datastore/settings.preferences_pb
            // under the application context.
            File(context.applicationContext.filesDir, "datastore/${store.name}.preferences_pb")
        }
        1 -> {
            val resolver = owner as NetworkMonitor
            val hostname = argument as String
            // If the executor rejects the task, the result is an empty list rather than an
            // exception.
            val task = try {
                resolver.executor.submit(HostLookupTask(hostname))
            } catch (_: RejectedExecutionException) {
                null
            }
            if (task == null) emptyList<Any>() else try {
                // Waits at most 1500 ms; a timeout or a lookup that throws also yields an empty
                // list.
                task.get(1500, TimeUnit.MILLISECONDS)
            } catch (_: TimeoutException) {
                emptyList<Any>()
            } catch (_: ExecutionException) {
                emptyList<Any>()
            } finally {
                // Runs on every path, so a lookup still in flight after a timeout is interrupted;
                // on a finished task cancelling has no effect.
                task.cancel(true)
            }
        }
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val deferred = owner as CompletableDeferred<Unit>
            deferred.complete(Unit)
            val handover = argument as HandoverTarget
            // Identity check: the slot is cleared only if it still holds this deferred, so a newer
            // waiter stored there is kept.
            if (handover.current === deferred) {
                handover.current = null
            }
            Unit
        }
        3 -> {
            val method = owner as DictationInputMethod
            val action = argument as Action?
            method.keystrokes.performEditorAction(action)
        }
        // True only when the token equals the current editor session token, the keyboard is
        // visible and voice is not blocked; a null token matches only a null session token.
        4 -> {
            val method = owner as DictationInputMethod
            val token = argument as Long?
            method.editorSessionToken == token && method.keyboardVisible && !method.isVoiceBlocked()
        }
        5 -> {
            val orchestrator = owner as CaptureOrchestrator
            val session = orchestrator.currentSession
            // An unset reference throws here before any state is touched.
            val identity = (argument as Ref.ObjectRef<*>).element
                ?: throw UninitializedPropertyAccessException("lateinit property identity has not been initialized")
            // Teardown runs only if this session is still current, so a stale callback cannot
            // reset a newer session.
            if (session == identity as CaptureSession) {
                orchestrator.apply {
                    endpointer = null
                    currentSession = null
                    firstSampleTime = null
                    captureStartTime = null
                    // The gate is deactivated before its reference is dropped, and the recorder is
                    // stopped only when one of its two recorders exists.
                    endpointGate?.active = false
                    endpointGate = null
                    if (recorder.mediaRecorder != null || recorder.pcmRecorder != null) {
                        recorder.stop()
                    }
                    audioFocus.abandon()
                    setState(IdleState.INSTANCE)
                }
            }
            Unit
        }
        6 -> {
            val orchestrator = owner as CaptureOrchestrator
            // Ends capture only if this endpointer is still the orchestrator's, a session exists
            // and the state is capturing.
            if (orchestrator.endpointer === argument as SpeechProbabilityEndpointer? &&
                orchestrator.currentSession != null &&
                orchestrator.state is CapturingState
            ) {
                orchestrator.endCapture(StopReason.MANUAL)
            }
            Unit
        }
        7 -> {
            val result = owner as CaptureResult
            // The callback runs first; a null job means nothing is cancelled.
            result.callback()
            val job = (argument as Ref.ObjectRef<*>).element as Job?
            job?.cancel()
            Unit
        }
        8 -> {
            val flag = owner as Ref.BooleanRef
            // The flag is cleared before the fallback job is queued.
            flag.element = false
            val queue = argument as ProcessingQueue
            queue.submit("post_processing_fallback")
            Unit
        }
        else -> {
            // Covers every kind other than 0 to 8.
            val panel = owner as QuickCorrectionPanel
            val layout = argument as QuickCorrectionLayout
            panel.keyboardLayout = layout
            // The layout code is saved under the key layout, and shift, caps lock and numeric mode
            // are reset so the rebuilt keys start from the base state.
            panel.prefs.edit().putString("layout", layout.code).apply()
            panel.shifted = false
            panel.capsLocked = false
            panel.numericMode = false
            panel.rebuild()
            Unit
        }
    }
}
