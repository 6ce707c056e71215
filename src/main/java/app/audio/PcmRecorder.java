/*
 * Owns one AudioRecord capture whose samples PcmWriterTask drains on writerThread into a
 * PcmWavRecorder and a SpeechMeter. lock guards the stopped and released flags and every use of
 * the AudioRecord, so the record is stopped and released at most once, whichever thread gets there
 * first. resultState receives the finished WAV file, or null after abort, and stopCallback runs on
 * the main thread when capture ends on an error.
 */
package app.audio;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.RecorderCompletionHandler;

import app.logging.AppLogger;


public final class PcmRecorder {
    public static final kotlinx.coroutines.CoroutineScope scope = s3.y_2.b(androidx.emoji2.text.m_2.d1(s3.y_2.d(), s3.g0_2.b));
    public final AudioRecord audioRecord;
    public final AtomicBoolean cancelled;
    public final androidx.fragment.app.SpeechMeter meter;
    public final Handler mainHandler;
    public final kotlin.jvm.functions.Function1 listener;
    public final Object lock;
    public final kotlinx.coroutines.CompletableDeferred resultState;
    public final GateHandle gate;
    public final long startTimeMs;
    public final kotlin.jvm.functions.Function0 stopCallback;
    public final AtomicBoolean stopRequested;
    public final AtomicBoolean ready;
    public final PcmWavRecorder wavWriter;
    public final Thread writerThread;
    public boolean stopped;
    public boolean released;

    /**
     * Builds writerThread without starting it, as a daemon thread so it cannot hold the process
     * open; frameProcessor and taskRunner go only to the SpeechMeter.
     */
    public PcmRecorder(AudioRecord audioRecord, PcmWavRecorder wavWriter, GateHandle gate, kotlin.jvm.functions.Function1 listener, kotlin.jvm.functions.Function3 frameProcessor, kotlin.jvm.functions.Function0 taskRunner, kotlin.jvm.functions.Function0 stopCallback, long startTimeMs) {
        this.audioRecord = audioRecord;
        this.wavWriter = wavWriter;
        this.gate = gate;
        this.listener = listener;
        this.stopCallback = stopCallback;
        this.startTimeMs = startTimeMs;
        this.lock = new Object();
        this.stopRequested = new AtomicBoolean(false);
        this.cancelled = new AtomicBoolean(false);
        this.ready = new AtomicBoolean(true);
        this.resultState = c3.f_2.a();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.meter = new androidx.fragment.app.SpeechMeter(frameProcessor, taskRunner);
        Thread thread = new Thread(new PcmWriterTask(this, 0), "PcmCaptureWriter");
        thread.setDaemon(true);
        this.writerThread = thread;
        this.resultState.invokeOnCompletion(new RecorderCompletionHandler(2, this));
    }

    /**
     * Skips the callback once abort has set cancelled, and logs an Exception from it instead of
     * rethrowing, because this runs inside a Runnable posted to the main looper.
     */
    public static void runStopCallback(PcmRecorder recorder) {
        c3.f_2.k("this$0", recorder);
        if (recorder.cancelled.get()) {
            return;
        }
        try {
            recorder.stopCallback.invoke();
        } catch (Exception e) {
            AppLogger.error("Capture", "PCM stopped callback failed", e);
        }
    }

    public final void releaseRecord() {
        synchronized (this.lock) {
            // The released flag turns a second call into a no-op, and holding lock keeps the
            // release from running in the middle of a writer-thread read.
            if (!this.released) {
                this.released = true;
                try {
                    this.audioRecord.release();
                } catch (Throwable e) {
                    androidx.emoji2.text.m_2.Q(e);
                }
            }
        }
    }

    /**
     * Stops only once, and a failed stop releases the recorder at once. gate.close() runs on
     * every call, repeats included.
     */
    public final void stopRecord() {
        synchronized (this.lock) {
            if (!this.stopped) {
                this.stopped = true;
                try {
                    this.audioRecord.stop();
                } catch (Exception e) {
                    AppLogger.error("Capture", "PCM microphone stop failed", e);
                    releaseRecord();
                }
            }
            this.gate.close();
        }
    }

    public final void abort() {
        // cancelled is set before stopRequested, so once the writer loop sees the stop request it
        // also sees the cancel and discards the WAV instead of finalizing it.
        this.cancelled.set(true);
        this.stopRequested.set(true);
        this.meter.close();
        stopRecord();
        StopCaptureCoroutine task = new StopCaptureCoroutine(this, null);
        kotlinx.coroutines.CoroutineScope scopeHolder = scope;
        c3.f_2.A(scopeHolder, null, null, task, 3);
        // If the writer thread has already completed resultState, this call has no effect;
        // otherwise waiters receive null.
        this.resultState.complete(null);
    }
}
