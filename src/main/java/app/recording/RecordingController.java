package app.recording;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The recognition service's recording state: amplitude samples come in through the amplitude
 * callback, which reports speech and levels as events; {@link #dispatch} hands each event to the
 * session while recording and says whether it was taken.
 */
public final class RecordingController {
    public RecordingPhase phase = RecordingPhase.IDLE;
    public final SpeechGate speechGate;
    public final Function0 clock;
    public final Function1 eventSink;

    public RecordingController(SpeechGate speechGate, Function0 clock, Function1 eventSink) {
        this.speechGate = speechGate;
        this.clock = clock;
        this.eventSink = eventSink;
    }

    public final boolean dispatch(Object event) {
        if (this.phase != RecordingPhase.RECORDING) {
            return false;
        }
        return Boolean.TRUE.equals(this.eventSink.invoke(event));
    }
}
