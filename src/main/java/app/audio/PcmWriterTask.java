/*
 * Runs either the capture loop of a PcmRecorder or its stop notice, depending on mode. Mode 0 is
 * the writer-thread body. It polls the AudioRecord without blocking under the recorder's lock,
 * appends each chunk to the WAV writer, feeds the meter and posts levels to the main thread. It
 * then stops and releases the microphone, finalizes or cancels the WAV and completes resultState.
 * Every other mode only calls runStopCallback.
 */
package app.audio;

import android.media.AudioRecord;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

import app.logging.AppLogger;

import app.ui.LevelUpdateTask;

public final class PcmWriterTask implements Runnable {
    public final int mode;
    public final PcmRecorder recorder;

    public PcmWriterTask(PcmRecorder recorder, int mode) {
        this.mode = mode;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PcmRecorder recorder = this.recorder;
                c3.f_2.k("this$0", recorder);
                short[] samples = new short[512];
                // Starting 150 ms before startTimeMs lets the first written chunk pass the 150 ms
                // level check whenever the elapsedRealtime reading is at least startTimeMs.
                long lastLevelAtMs = recorder.startTimeMs - 150;
                long frames = 0;
                File result = null;
                // Set when capture ends on a failed read, on a microphone that stopped from
                // outside, or on an exception not caused by a stop request; it decides whether a
                // stop notice is posted.
                boolean writerError = false;
                // Mode of the task that reports the stop once the loop has ended normally.
                int stopMode = 1;
                try {
                    while (!recorder.stopRequested.get()) {
                        try {
                            int read;
                            synchronized (recorder.lock) {
                                // After stopRecord, read is forced to 0 without touching the
                                // AudioRecord; with READ_NON_BLOCKING a live record also returns 0
                                // when no samples are ready.
                                read = recorder.stopped ? 0 : recorder.audioRecord.read(samples, 0, samples.length, AudioRecord.READ_NON_BLOCKING);
                            }
                            // Negative values are AudioRecord error codes, and they count as a
                            // failure only when no stop was requested.
                            if (read < 0) {
                                if (recorder.stopRequested.get()) {
                                    break;
                                }
                                writerError = true;
                                AppLogger.error("Capture", "PCM microphone read failed code=" + read, new IOException());
                                break;
                            }
                            if (read == 0) {
                                boolean micStopped;
                                synchronized (recorder.lock) {
                                    micStopped = !recorder.stopped && recorder.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING;
                                }
                                // Otherwise zero means no data yet, or a stop in progress, so the
                                // loop sleeps 5 ms and polls again until stopRequested ends it.
                                if (!micStopped || recorder.stopRequested.get() || recorder.cancelled.get()) {
                                    Thread.sleep(5L);
                                    continue;
                                }
                                writerError = true;
                                AppLogger.info("Capture", "PCM microphone stopped without a stop request");
                                break;
                            } else {
                                if (recorder.cancelled.get()) {
                                    break;
                                }
                                // A false return from writeSamples ends the loop without flagging
                                // an error, so no stop notice is posted.
                                if (recorder.wavWriter.writeSamples(samples, read)) {
                                    frames += (long) read;
                                    // Media time is counted from the frames written, at 16000 per
                                    // second: after 32000 frames it is startTimeMs + 2000.
                                    long timeMs = recorder.startTimeMs + ((1000 * frames) / 16000L);
                                    recorder.meter.feed(samples, read, timeMs);
                                    long nowMs = SystemClock.elapsedRealtime();

                                    if (nowMs - lastLevelAtMs >= 150L) {
                                        lastLevelAtMs = nowMs;
                                        int peak = 0;
                                        // Math.abs of -32768 as an int is 32768, which the clamp
                                        // below brings back to 32767, the largest 16-bit value.
                                        for (int i = 0; i < read; i++) peak = Math.max(peak, Math.abs(samples[i]));
                                        peak = Math.min(peak, 32767);
                                        recorder.mainHandler.post(new LevelUpdateTask(peak, 2, recorder));
                                    }
                                    continue;
                                }
                                break;
                            }
                        } catch (Exception captureError) {
                            stopMode = 2;
                            // An exception thrown during a stop or a cancel is neither logged nor
                            // flagged.
                            if (!recorder.stopRequested.get() && !recorder.cancelled.get()) {
                                writerError = true;
                                AppLogger.error("Capture", "PCM capture stopped", captureError);
                            }
                            break;
                        }
                    }
                } catch (Throwable thrown) {
                    // Repeats the normal shutdown below so that a Throwable escaping the loop
                    // still stops the microphone and settles resultState, posts the stop notice as
                    // mode 3, and is then rethrown.
                    recorder.stopRequested.set(true);
                    recorder.stopRecord();
                    recorder.releaseRecord();
                    recorder.meter.close();
                    try {
                        if (!recorder.cancelled.get()) {
                            result = recorder.wavWriter.stop();
                        } else {
                            recorder.wavWriter.cancel();
                            result = null;
                        }
                    } catch (Exception finalizeError) {
                        AppLogger.error("Capture", "PCM WAV finalization failed", finalizeError);
                        if (!recorder.cancelled.get()) {
                            try {
                                File recovered = recorder.wavWriter.finalizeHeader();
                                result = recovered;
                                if (recovered != null) {
                                    AppLogger.info("Capture", "PCM WAV header recovered");
                                }
                            } catch (Exception repairError) {
                                AppLogger.error("Capture", "PCM WAV repair failed", repairError);
                            }
                            if (result == null && recorder.wavWriter.file.exists()) {
                                AppLogger.info("Capture", "PCM source retained for recovery file=" + recorder.wavWriter.file.getName() + " durationMs=" + recorder.wavWriter.durationMs());
                            }
                        }
                    }
                    if (recorder.cancelled.get()) {
                        recorder.wavWriter.cancel();
                        recorder.resultState.complete(null);
                    } else {
                        recorder.resultState.complete(result);
                    }
                    if (writerError && !recorder.cancelled.get()) {
                        recorder.mainHandler.post(new PcmWriterTask(recorder, 3));
                    }
                    throw thrown;
                }
                // After abort, stopRecord here only closes the gate again because stopped is
                // already set; releaseRecord still frees the AudioRecord unless a failed stop
                // already did.
                recorder.stopRequested.set(true);
                recorder.stopRecord();
                recorder.releaseRecord();
                recorder.meter.close();
                try {
                    if (!recorder.cancelled.get()) {
                        result = recorder.wavWriter.stop();
                    } else {
                        recorder.wavWriter.cancel();
                        result = null;
                    }
                } catch (Exception finalizeError) {
                    AppLogger.error("Capture", "PCM WAV finalization failed", finalizeError);
                    if (!recorder.cancelled.get()) {
                        try {
                            // If finalizing throws, finalizeHeader is tried as a repair; when that
                            // gives no file but the raw file exists, the file is left on disk and
                            // logged with its name and duration.
                            File recovered = recorder.wavWriter.finalizeHeader();
                            result = recovered;
                            if (recovered != null) {
                                AppLogger.info("Capture", "PCM WAV header recovered");
                            }
                        } catch (Exception repairError) {
                            AppLogger.error("Capture", "PCM WAV repair failed", repairError);
                        }
                        if (result == null && recorder.wavWriter.file.exists()) {
                            AppLogger.info("Capture", "PCM source retained for recovery file=" + recorder.wavWriter.file.getName() + " durationMs=" + recorder.wavWriter.durationMs());
                        }
                    }
                }
                // A cancel that arrives during finalization still wins: the WAV is cancelled and
                // resultState gets null, and if abort completed it first this call changes
                // nothing.
                if (recorder.cancelled.get()) {
                    recorder.wavWriter.cancel();
                    recorder.resultState.complete(null);
                } else {
                    recorder.resultState.complete(result);
                }
                if (writerError && !recorder.cancelled.get()) {
                    // The notice runs on the main thread, where runStopCallback checks cancelled
                    // once more before invoking the callback.
                    recorder.mainHandler.post(new PcmWriterTask(recorder, stopMode));
                }
                return;
            case 1:
                // Modes 1, 2 and every other value run the same callback; they differ only in
                // which path posted them.
                PcmRecorder.runStopCallback(this.recorder);
                return;
            case 2:
                PcmRecorder.runStopCallback(this.recorder);
                return;
            default:
                PcmRecorder.runStopCallback(this.recorder);
                return;
        }
    }
}
