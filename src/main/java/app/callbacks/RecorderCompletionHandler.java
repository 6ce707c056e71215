package app.callbacks;

import app.audio.PcmRecorder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs when a PCM recorder's result completes, whichever way the capture ended: releases the
 * microphone gate and the AudioRecord, so a new capture can start.
 */
public final class RecorderCompletionHandler implements Function1<Throwable, Unit> {
    public final int kind;
    public final PcmRecorder recorder;

    public RecorderCompletionHandler(int kind, PcmRecorder recorder) {
        this.kind = kind;
        this.recorder = recorder;
    }

    @Override
    public Unit invoke(Throwable cause) {
        this.recorder.gate.close();
        this.recorder.releaseRecord();
        return Unit.INSTANCE;
    }
}
