package androidx.fragment.app;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The PCM recorder's speech meter: each written frame goes to the frame processor (voice detection
 * and endpointing); closing runs the closer once (it releases the detector). Frames and closing
 * are serialised, so the detector is never released while a frame is in it.
 */
public final class SpeechMeter {
    public final Function3 frameProcessor;
    public final Function0 closer;
    public boolean closed;

    public SpeechMeter(Function3 frameProcessor, Function0 closer) {
        this.frameProcessor = frameProcessor;
        this.closer = closer;
    }

    /** Feeds one frame of {@code count} samples captured at {@code timeMs}; ignored once closed. */
    public final synchronized void feed(short[] samples, int count, long timeMs) {
        if (this.closed) {
            return;
        }
        this.frameProcessor.invoke(samples, count, timeMs);
    }

    /** Stops metering; later calls do nothing. */
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.closer.invoke();
    }
}
