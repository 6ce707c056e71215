package com.lantarix.voicekeyboard.feature.audio

/**
 * Decides the end of an utterance from the speech detector's per-frame probabilities: once speech
 * has been heard, [pauseMs] of frames without speech end it. Times are on the elapsed-realtime
 * clock the frames are stamped with. Silence before the first speech never ends a capture, and
 * re-arming (enabling, or a new pause) counts the pause again from that moment.
 */
class SpeechProbabilityEndpointer(
    pauseMs: Long,
    startMs: Long,
    enabled: Boolean,
) {
    var pauseMs: Long = pauseMs
        private set
    var enabled: Boolean = enabled
        private set
    /** Whether any frame so far was speech. */
    var speechHeard: Boolean = false
        private set
    private var silenceSinceMs: Long = startMs
    private var lastFrameMs: Long = startMs

    fun setPauseMs(pauseMs: Long, nowMs: Long) {
        if (pauseMs == this.pauseMs) return
        this.pauseMs = pauseMs
        silenceSinceMs = maxOf(silenceSinceMs, nowMs)
    }

    fun setEnabled(enabled: Boolean, nowMs: Long) {
        if (enabled == this.enabled) return
        this.enabled = enabled
        if (enabled) silenceSinceMs = maxOf(silenceSinceMs, nowMs)
    }

    fun onProbability(probability: Float, frameMs: Long) {
        if (frameMs > lastFrameMs) lastFrameMs = frameMs
        if (probability >= SPEECH_THRESHOLD) {
            speechHeard = true
            silenceSinceMs = maxOf(silenceSinceMs, frameMs)
        } else if (probability >= SILENCE_THRESHOLD && speechHeard) {
            // Between the two thresholds the speech goes on fading: the pause has not begun.
            silenceSinceMs = maxOf(silenceSinceMs, frameMs)
        }
    }

    /**
     * True when auto-stop is on, speech was heard and the frames since hold [pauseMs] of silence.
     * The pause is measured on the frames' own times, which [nowMs] (the caller's clock) does not
     * change: audio delivered late still counts for the time it was recorded.
     */
    @Suppress("UNUSED_PARAMETER")
    fun shouldStop(nowMs: Long): Boolean {
        if (!enabled || !speechHeard) return false
        return lastFrameMs - silenceSinceMs >= pauseMs
    }

    companion object {
        const val SPEECH_THRESHOLD = 0.5f
        const val SILENCE_THRESHOLD = 0.35f
    }
}
