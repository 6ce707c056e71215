package app.ui;

import app.audio.PcmRecorder;

/**
 * Posted to the main handler by the PCM writer: hands the peak level of the last buffer to the
 * recorder's level listener, unless the capture was cancelled meanwhile.
 */
public final class LevelUpdateTask implements Runnable {
    public final int peak;
    public final int kind;
    public final PcmRecorder recorder;

    public LevelUpdateTask(int peak, int kind, PcmRecorder recorder) {
        this.peak = peak;
        this.kind = kind;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        if (this.recorder.cancelled.get()) {
            return;
        }
        this.recorder.listener.invoke(Integer.valueOf(this.peak));
    }
}
