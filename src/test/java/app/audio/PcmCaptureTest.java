/*
 * Drives PcmRecorder end to end, with FedSource installed as the ShadowAudioRecord source.
 * record() builds a recorder through RecorderFactory, polls until every sample has been read, then
 * stops it and returns the completed result. The test feeds one second of a 220 Hz tone and checks
 * each header field, every written sample, and that the shared Gate is no longer held afterwards.
 */
package app.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.recording.RecorderFactory;
import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** The microphone path: AudioRecord (fed by the test) → PCM writer → WAV file. */
@RunWith(RobolectricTestRunner.class)
public class PcmCaptureTest {

    /** Hands out the given samples, then nothing (a live microphone with no new data). */
    public static final class FedSource implements ShadowAudioRecord.AudioRecordSource {
        final short[] pcm;
        int position;

        public FedSource(short[] pcm) {
            this.pcm = pcm;
        }

        /**
         * Both methods are synchronized because reads come from the recording side while the test
         * thread polls drained().
         */
        @Override
        public synchronized int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            // Near the end fewer shorts than asked are returned, and 0 once drained, like a live
            // microphone with nothing new.
            int n = Math.min(sizeInShorts, pcm.length - position);
            System.arraycopy(pcm, position, audioData, offsetInShorts, n);
            position += n;
            return n;
        }

        public synchronized boolean drained() {
            return position == pcm.length;
        }
    }

    static short[] tone(int samples) {
        short[] pcm = new short[samples];
        for (int i = 0; i < samples; i++) {
            // A 220 Hz sine sampled at 16000 per second, with amplitude 8000 well inside the
            // 16-bit range.
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 220 * i / 16000.0));
        }
        return pcm;
    }

    /** Records the fed samples and stops the way the orchestrator does; the finished file or null. */
    static File record(short[] pcm, File file) throws Exception {
        FedSource source = new FedSource(pcm);
        ShadowAudioRecord.setSource(source);
        Context context = RuntimeEnvironment.getApplication();
        PcmRecorder recorder = RecorderFactory.create(context, file, new GateHandle(Gate.shared),
                level -> Unit.INSTANCE, (samples, count, time) -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        // The ten-second cap keeps a stalled recorder from hanging the test; the completion
        // assertion then fails instead.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!source.drained() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // drained() turns true once the last samples leave the source, so a short pause lets them
        // reach the file before stopping.
        Thread.sleep(50);
        // The stop flag is set first, then the meter is closed and the record stopped; joining the
        // writer thread makes resultState final before it is read.
        recorder.stopRequested.set(true);
        recorder.meter.close();
        recorder.stopRecord();
        recorder.writerThread.join(10_000);
        assertTrue(recorder.resultState.isCompleted());
        return (File) recorder.resultState.getCompleted();
    }

    @After
    public void tearDown() {
        // The source is set statically on ShadowAudioRecord, so it is cleared to keep later tests
        // from reading these samples.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingWritesWavOfFedLength() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recording_test.wav");
        short[] pcm = tone(16000);
        File result = record(pcm, file);

        assertEquals(file, result);
        // 16000 samples at 2 bytes each give 32000 data bytes after the 44-byte header.
        assertEquals(44 + 32000, file.length());
        byte[] bytes = new byte[(int) file.length()];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.readFully(bytes);
        }
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals(36 + 32000, header.getInt(4));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, "US-ASCII"));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        // Byte rate is 16000 samples per second times 2 bytes per mono 16-bit sample.
        assertEquals(32000, header.getInt(28));
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
        assertEquals(32000, header.getInt(40));
        short[] written = new short[pcm.length];
        // Samples start at offset 44 and are decoded little-endian for a sample-by-sample
        // comparison.
        ByteBuffer.wrap(bytes, 44, 32000).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(written);
        assertArrayEquals(pcm, written);
        // Finishing the recording must release the shared gate it was given.
        assertFalse(Gate.shared.isHeld());
    }
}
