/*
 * Adapts a two-argument frame callback to the voice detector. Each call places a float frame after
 * the detector's 64-sample context and runs one inference. It then slides the buffer's last 64
 * samples to the front and forwards the probability with the unchanged timestamp. Calls must not
 * overlap, because every frame shares the detector's input buffer.
 */
package app.audio;

import c3.f_2;
import com.lantarix.voicekeyboard.feature.audio.SileroVoiceDetector;
import app.functions.p_2;
import collections.i_2;
import w2.h_2;

public final class FrameProcessor extends kotlin.jvm.internal.Lambda<Object> implements p_2 {
    public final p_2 callback;
    public final SileroVoiceDetector detector;

    public FrameProcessor(SileroVoiceDetector sileroVoiceDetector, p_2 callback) {
        super(2);
        this.detector = sileroVoiceDetector;
        this.callback = callback;
    }

    @Override
    public final Object i(Object frameValue, Object timeValue) {
        float[] frame = (float[]) frameValue;
        long time = ((Number) timeValue).longValue();
        f_2.k("frame", frame);
        SileroVoiceDetector sileroVoiceDetector = this.detector;
        // The frame goes after the 64-sample context; afterwards the tail becomes the next context.
        System.arraycopy(frame, 0, sileroVoiceDetector.input, 64, frame.length);
        float probability = sileroVoiceDetector.inferFrame();
        float[] source = sileroVoiceDetector.input;
        float[] destination = sileroVoiceDetector.input;
        // The frame must fit in input.length - 64 slots. For example, a 576-float buffer takes up
        // to 512 samples, and indices 512..575 then become the next context.
        int start = sileroVoiceDetector.input.length - 64;
        int end = sileroVoiceDetector.input.length;
        f_2.k("<this>", source);
        f_2.k("destination", destination);
        System.arraycopy(source, start, destination, 0, end - start);
        this.callback.i(Float.valueOf(probability), Long.valueOf(time));
        return h_2.a;
    }
}
