package androidx.fragment.app;

import app.dictation.SpeechFrameProcessor;
import app.preferences.TaskRunner;

/**
 * The PCM recorder's speech meter: each written frame goes to the frame processor (voice detection
 * and endpointing); closing runs the closer once (it releases the detector). Frames and closing
 * are serialised, so the detector is never released while a frame is in it.
 */
public final class f_2 {
    public final SpeechFrameProcessor frameProcessor;
    public final TaskRunner closer;
    public boolean closed;

    public f_2(SpeechFrameProcessor frameProcessor, TaskRunner closer) {
        this.frameProcessor = frameProcessor;
        this.closer = closer;
    }

    /** Feeds one frame of {@code count} samples captured at {@code timeMs}; ignored once closed. */
    public final synchronized void b(short[] samples, int count, long timeMs) {
        if (this.closed) {
            return;
        }
        this.frameProcessor.invoke(samples, count, timeMs);
    }

    /** Stops metering; later calls do nothing. */
    public final synchronized void a() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.closer.invoke();
    }
}
