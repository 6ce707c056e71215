package androidx.activity;

import app.audio.PcmRecorder;

/**
 * Merged Function0 lambda; kind 4 discards a PCM capture that was stopped but is not used: the
 * recorder is aborted, which drops its file and completes its result with null.
 */
public final class RecorderAbort implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public RecorderAbort(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        ((PcmRecorder) this.target).abort();
        return kotlin.Unit.INSTANCE;
    }
}