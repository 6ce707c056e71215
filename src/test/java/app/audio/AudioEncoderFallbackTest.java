/*
 * Writes one second of silent 16 kHz mono PCM as a WAV and passes it through AudioEncoder.encode
 * inside runBlocking. It then checks that the handover names that same file. Completing the
 * handover with QUEUE must leave the file in place with its 44-byte header and 32,000 data bytes.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wav.WavHeader;

/** Where the device has no audio encoder, the recording itself is the upload and is kept. */
@RunWith(RobolectricTestRunner.class)
public class AudioEncoderFallbackTest {

    @Test
    public void withoutEncoderTheWavIsQueuedAndKept() throws Exception {
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recording_enc.wav");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // 32000 bytes are 16000 two-byte samples, one second at 16 kHz, matching the data size
            // the header declares.
            out.write(WavHeader.build(16000, 32000));
            out.write(new byte[32000]);
        }
        // The block gets the scope and the continuation, and hands the continuation to encode,
        // which is how Java calls a suspend function.
        UploadHandover handover = (UploadHandover) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AudioEncoder.INSTANCE.encode(recording, continuation));

        // The handed-over file is the recording itself, the same File, not an encoded copy.
        assertEquals(recording, handover.file);
        handover.completeWith(UploadOutcome.QUEUE);
        assertTrue(recording.isFile());
        // An unchanged length shows that QUEUE neither deleted nor rewrote the recording.
        assertEquals(44 + 32000, recording.length());
    }
}
