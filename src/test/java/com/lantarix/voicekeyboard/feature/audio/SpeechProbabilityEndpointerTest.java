/*
 * Tests the endpointer that decides when to stop dictation from per-frame speech probabilities.
 * The frames helper feeds one constant probability every 32 ms over a time span, then each test
 * asks shouldStop at a chosen time. The cases are: silence before any speech never stops, a pause
 * after speech stops only once it is long enough, and middling probabilities do not count as a
 * pause. A disabled endpointer never stops, enabling it restarts the pause timing, and setPauseMs
 * lengthens the required pause.
 */
package com.lantarix.voicekeyboard.feature.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpeechProbabilityEndpointerTest {

    /** Frames every 32 ms from {@code fromMs} until {@code toMs}, all with probability {@code p}. */
    private static void frames(SpeechProbabilityEndpointer endpointer, float p, long fromMs, long toMs) {
        // The end time is excluded. For example, 1000 to 1400 gives frames at 1000, 1032, … 1384,
        // which is 13 frames.
        for (long t = fromMs; t < toMs; t += 32) {
            endpointer.onProbability(p, t);
        }
    }

    @Test
    public void silenceBeforeSpeechNeverStops() {
        SpeechProbabilityEndpointer endpointer = new SpeechProbabilityEndpointer(500, 0, true);
        frames(endpointer, 0.05f, 0, 5000);
        assertFalse(endpointer.shouldStop(5000));
    }

    @Test
    public void stopsOncePauseOfSilenceFollowsSpeech() {
        SpeechProbabilityEndpointer endpointer = new SpeechProbabilityEndpointer(500, 0, true);
        frames(endpointer, 0.9f, 0, 1000);
        frames(endpointer, 0.05f, 1000, 1400);
        // The silence began at 1000, so at 1400 it has lasted 400 ms, under the 500 ms pause, and
        // at 1600 it has lasted 600 ms, over it.
        assertFalse(endpointer.shouldStop(1400));
        frames(endpointer, 0.05f, 1400, 1600);
        assertTrue(endpointer.shouldStop(1600));
    }

    @Test
    public void fadingSpeechBetweenThresholdsIsNoPause() {
        SpeechProbabilityEndpointer endpointer = new SpeechProbabilityEndpointer(500, 0, true);
        frames(endpointer, 0.9f, 0, 1000);
        // A full second at 0.4 after speech must not count as silence, even though it is twice the
        // 500 ms pause.
        frames(endpointer, 0.4f, 1000, 2000);
        assertFalse(endpointer.shouldStop(2000));
    }

    @Test
    public void disabledNeverStopsAndEnablingRestartsThePause() {
        SpeechProbabilityEndpointer endpointer = new SpeechProbabilityEndpointer(500, 0, false);
        frames(endpointer, 0.9f, 0, 1000);
        frames(endpointer, 0.05f, 1000, 2000);
        assertFalse(endpointer.shouldStop(2000));
        // Enabling at 2000 restarts the pause count. At 2300 (300 ms) it has not stopped; at 2600
        // (600 ms) it has, although the silence has lasted since 1000.
        endpointer.setEnabled(true, 2000);
        frames(endpointer, 0.05f, 2000, 2300);
        assertFalse(endpointer.shouldStop(2300));
        frames(endpointer, 0.05f, 2300, 2600);
        assertTrue(endpointer.shouldStop(2600));
    }

    @Test
    public void longerPauseSettingTakesEffect() {
        SpeechProbabilityEndpointer endpointer = new SpeechProbabilityEndpointer(500, 0, true);
        // With a 2000 ms pause the silence from 1000 has lasted 1500 ms at 2500, which is not
        // enough, and 2100 ms at 3100, which is.
        endpointer.setPauseMs(2000, 0);
        frames(endpointer, 0.9f, 0, 1000);
        frames(endpointer, 0.05f, 1000, 2500);
        assertFalse(endpointer.shouldStop(2500));
        frames(endpointer, 0.05f, 2500, 3100);
        assertTrue(endpointer.shouldStop(3100));
    }
}
