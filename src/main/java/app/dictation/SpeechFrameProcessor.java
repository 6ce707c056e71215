/*
 * Handles each audio frame, given as a sample array, a sample count and a timestamp, by passing it
 * to a SileroVoiceDetector. The detector lives in a shared ObjectRef, so every frame handled
 * through the same ref reuses it. Each frame also gets a new ZipExtraFieldParser callback built
 * from the handler, config, endpointer and the shared LongRef, which the detector receives along
 * with the frame.
 */
package app.dictation;

import android.os.Handler;

import com.lantarix.voicekeyboard.feature.audio.SileroVoiceDetector;
import com.lantarix.voicekeyboard.feature.audio.SpeechProbabilityEndpointer;

public final class SpeechFrameProcessor extends kotlin.jvm.internal.Lambda implements app.functions.TernaryFunction {
    public final kotlin.jvm.internal.Ref.ObjectRef detectorHolder;
    public final CaptureOrchestrator config;
    public final Handler handler;
    public final SpeechProbabilityEndpointer endpointer;
    public final kotlin.jvm.internal.Ref.LongRef endpointCallback;

    public SpeechFrameProcessor(kotlin.jvm.internal.Ref.ObjectRef detectorHolder, CaptureOrchestrator config, Handler handler, SpeechProbabilityEndpointer endpointer, kotlin.jvm.internal.Ref.LongRef endpointCallback) {
        super(3);
        this.detectorHolder = detectorHolder;
        this.config = config;
        this.handler = handler;
        this.endpointer = endpointer;
        this.endpointCallback = endpointCallback;
    }

    @Override // app.functions.TernaryFunction
    public Object invoke(Object samples, Object sampleCount, Object timestamp) {
        // The boxed count and timestamp are read through Number, so any numeric box is accepted; a
        // sample argument that is not a short[] fails the cast.
        return invoke((short[]) samples, ((Number) sampleCount).intValue(), ((Number) timestamp).longValue());
    }

    public kotlin.Unit invoke(short[] samples, int sampleCount, long timestamp) {
        runtime.Intrinsics.checkNotNullParameter("samples", samples);
        kotlin.jvm.internal.Ref.ObjectRef holder = this.detectorHolder;
        SileroVoiceDetector detector = (SileroVoiceDetector) holder.element;
        // The detector is created lazily on the first frame and then reused.
        if (detector == null) {
            detector = SileroVoiceDetector.Companion.create(this.config.context);
            holder.element = detector;
        }
        detector.accept(samples, sampleCount, timestamp, (kotlin.jvm.functions.Function2) new ZipExtraFieldParser(this.handler, this.config, this.endpointer, this.endpointCallback, 0));
        return kotlin.Unit.INSTANCE;
    }
}
