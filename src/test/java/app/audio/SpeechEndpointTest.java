package app.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lantarix.voicekeyboard.feature.audio.SileroVoiceDetector;
import com.lantarix.voicekeyboard.feature.audio.SpeechProbabilityEndpointer;

import java.util.Random;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Auto-stop: the Silero detector's probabilities of a capture, judged by the endpointer. */
@RunWith(RobolectricTestRunner.class)
public class SpeechEndpointTest {

    /**
     * A synthetic voiced signal: a gliding pitch with harmonics shaped by vowel-like formants,
     * syllables at about 4 Hz, and a little noise.
     */
    static short[] voice(int ms) {
        int n = 16 * ms;
        short[] pcm = new short[n];
        double[][] vowels = {{730, 1090, 2440}, {270, 2290, 3010}, {570, 840, 2410}, {300, 870, 2240}};
        Random random = new Random(7);
        double phase = 0;
        for (int i = 0; i < n; i++) {
            double t = i / 16000.0;
            double f0 = 140 + 25 * Math.sin(2 * Math.PI * 0.7 * t) + 6 * Math.sin(2 * Math.PI * 5 * t);
            phase += 2 * Math.PI * f0 / 16000.0;
            double[] formants = vowels[(int) (t * 4) % vowels.length];
            double sample = 0;
            for (int h = 1; h * f0 < 4000; h++) {
                double f = h * f0;
                double gain = 0;
                for (double formant : formants) {
                    gain += 1.0 / (1 + Math.pow((f - formant) / 90.0, 2));
                }
                sample += gain * Math.sin(h * phase) / Math.sqrt(h);
            }
            double syllable = 0.55 + 0.45 * Math.sin(2 * Math.PI * 4 * t);
            pcm[i] = (short) Math.max(-32000, Math.min(32000, 4000 * syllable * sample + 60 * random.nextGaussian()));
        }
        return pcm;
    }

    static short[] silence(int ms) {
        Random random = new Random(3);
        short[] pcm = new short[16 * ms];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (20 * random.nextGaussian());
        }
        return pcm;
    }

    /** Feeds the chunks as the PCM writer does (512 samples, stamped by sample count). */
    static SpeechProbabilityEndpointer judge(long pauseMs, short[]... chunks) {
        Context context = RuntimeEnvironment.getApplication();
        SpeechProbabilityEndpointer endpointer = new SpeechProbabilityEndpointer(pauseMs, 0, true);
        SileroVoiceDetector detector = SileroVoiceDetector.Companion.create(context);
        try {
            long frames = 0;
            for (short[] chunk : chunks) {
                for (int offset = 0; offset < chunk.length; offset += 512) {
                    int count = Math.min(512, chunk.length - offset);
                    short[] buffer = new short[512];
                    System.arraycopy(chunk, offset, buffer, 0, count);
                    frames += count;
                    detector.accept(buffer, count, 1000 * frames / 16000, (p, t) -> {
                        endpointer.onProbability(p, t);
                        return Unit.INSTANCE;
                    });
                }
            }
        } finally {
            detector.close();
        }
        return endpointer;
    }

    @Test
    public void silenceLongerThanPauseAfterSpeechStops() {
        SpeechProbabilityEndpointer endpointer = judge(800, silence(300), voice(2000), silence(1500));
        assertTrue(endpointer.getSpeechHeard());
        assertTrue(endpointer.shouldStop(0));
    }

    @Test
    public void silenceShorterThanPauseDoesNotStop() {
        SpeechProbabilityEndpointer endpointer = judge(800, silence(300), voice(2000), silence(400));
        assertTrue(endpointer.getSpeechHeard());
        assertFalse(endpointer.shouldStop(0));
    }
}
