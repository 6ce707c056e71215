package app.recording;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

import app.audio.GateHandle;
import app.audio.PcmRecorder;
import app.audio.PcmWavRecorder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Opens the microphone for a capture: a 16 kHz mono 16-bit AudioRecord, written to {@code file}
 * as WAV by a started PCM recorder.
 */
public final class RecorderFactory {
    public static final int SAMPLE_RATE = 16000;

    private RecorderFactory() {
    }

    /**
     * Throws when the microphone cannot be opened or started; nothing is left open then. The
     * caller still owns {@code gate} and {@code file} in that case.
     */
    public static PcmRecorder create(Context context, File file, GateHandle gate, Function1 amplitudeListener,
                                     Function3 frameProcessor, Function0 closer, Function0 stopCallback) throws IOException {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least one second of audio, so the writer thread can fall behind briefly.
        int bufferSize = Math.max(minBuffer, SAMPLE_RATE * 2);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        PcmWavRecorder wavWriter = null;
        try {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("Microphone could not be opened");
            }
            wavWriter = new PcmWavRecorder(file);
            PcmRecorder recorder = new PcmRecorder(audioRecord, wavWriter, gate, amplitudeListener, frameProcessor,
                    closer, stopCallback, SystemClock.elapsedRealtime());
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IOException("Microphone did not start");
            }
            recorder.writerThread.start();
            return recorder;
        } catch (IOException | RuntimeException e) {
            if (wavWriter != null) {
                wavWriter.cancel();
            }
            audioRecord.release();
            throw e;
        }
    }
}
