/*
 * Cancels a recorder's WAV writer as a task over a CoroutineScope; abort hands it, with the shared
 * scope, to c3.f_2.A.
 */
package app.audio;

public final class StopCaptureCoroutine extends c3.i_2 implements i3.p_2 {
    public final PcmRecorder recorder;

    public StopCaptureCoroutine(PcmRecorder recorder, a3.e_2 continuation) {
        super(2, continuation);
        this.recorder = recorder;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        StopCaptureCoroutine stopCaptureCoroutine = (StopCaptureCoroutine) j((kotlinx.coroutines.CoroutineScope) scope, (a3.e_2) continuation);
        kotlin.Unit unit = w2.h_2.a;
        stopCaptureCoroutine.m(w2.h_2.a);
        return unit;
    }

    @Override
    public final a3.e_2 j(Object scope, a3.e_2 continuation) {
        // The fresh instance keeps only the recorder and does not store the scope it was given.
        return new StopCaptureCoroutine(this.recorder, continuation);
    }

    @Override
    public final Object m(Object result) {
        androidx.emoji2.text.m_2.J1(result);
        this.recorder.wavWriter.cancel();
        return w2.h_2.a;
    }
}
