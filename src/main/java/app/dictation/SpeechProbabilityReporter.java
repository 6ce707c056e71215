/*
 * Delivers one speech probability frame to a SpeechProbabilityEndpointer on the thread of the
 * Handler it is posted to, then checks whether capture should stop. The frame is dropped if the
 * orchestrator's current endpointer is a different instance. Logging is throttled through a
 * LongRef that one poster shares across the reporters it creates. Auto-stop needs an active
 * session, a CapturingState and shouldStop returning true.
 */
package app.dictation;

import android.os.SystemClock;

import com.lantarix.voicekeyboard.feature.audio.SpeechProbabilityEndpointer;

import kotlin.jvm.internal.Ref.LongRef;
import app.logging.AppLogger;
import runtime.Checks;

public final class SpeechProbabilityReporter implements Runnable {
    public final CaptureOrchestrator orchestrator;
    public final SpeechProbabilityEndpointer endpointer;
    public final float probability;
    public final long frameMs;
    public final LongRef nextDiagnosticAt;

    public SpeechProbabilityReporter(CaptureOrchestrator dictationOrchestrator, SpeechProbabilityEndpointer speechProbabilityEndpointer, float probability, long frameMs, LongRef nextDiagnosticAt) {
        this.orchestrator = dictationOrchestrator;
        this.endpointer = speechProbabilityEndpointer;
        this.probability = probability;
        this.frameMs = frameMs;
        this.nextDiagnosticAt = nextDiagnosticAt;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CaptureOrchestrator dictationOrchestrator = this.orchestrator;
        Checks.checkNotNull("$this_run", dictationOrchestrator);
        SpeechProbabilityEndpointer speechProbabilityEndpointer = this.endpointer;
        Checks.checkNotNull("$endpointer", speechProbabilityEndpointer);
        LongRef longHolder = this.nextDiagnosticAt;
        Checks.checkNotNull("$nextDiagnosticAt", longHolder);
        // Frames from an endpointer that is no longer the active one are ignored
        if (dictationOrchestrator.endpointer == speechProbabilityEndpointer) {
            float probability = this.probability;
            long frameMs = this.frameMs;
            speechProbabilityEndpointer.onProbability(probability, frameMs);
            // Logs at most once per 1000 ms of frame time: a frame at 2500 with the holder at 0
            // logs and moves the next log to 3500, and frames before 3500 are not logged. The
            // probability is logged in thousandths, truncated, so 0.7349 prints 734.
            if (frameMs >= longHolder.element) {
                AppLogger.log("SpeechDetector", "probability=" + ((int) (probability * 1000.0f)) + " enabled=" + dictationOrchestrator.endpointerEnabled + " frameMs=" + frameMs);
                longHolder.element = frameMs + 1000;
            }
            if (dictationOrchestrator.currentSession != null && (dictationOrchestrator.getState() instanceof CapturingState) && speechProbabilityEndpointer.shouldStop(SystemClock.elapsedRealtime())) {
                AppLogger.log("Orchestrator", "Auto-stop after speech detector pause");
                dictationOrchestrator.endCapture(StopReason.SILENCE);
            }
        }
    }
}
