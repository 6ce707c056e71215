package app.flow

import app.audio.AudioFocusAction

/**
 * Media ducking and pausing around a capture: the orchestrator marks the helper [active] and runs
 * [duckAction] and/or [pauseAction] once per capture, as [duckAudio] and [pauseMedia] say;
 * [abandon] gives the focus back. [onFocusLost] runs when another app takes the focus meanwhile.
 */
class AudioFocusHelper(
    @JvmField val duckAction: AudioFocusAction,
    @JvmField val pauseAction: AudioFocusAction,
    onFocusLost: () -> Unit,
) {
    @JvmField var active: Boolean = false
    @JvmField var duckAudio: Boolean = false
    @JvmField var pauseMedia: Boolean = false

    init {
        duckAction.onLoss = onFocusLost
        pauseAction.onLoss = onFocusLost
    }

    fun abandon() {
        if (!active) return
        active = false
        duckAudio = false
        pauseMedia = false
        duckAction.abandon()
        pauseAction.abandon()
    }
}
