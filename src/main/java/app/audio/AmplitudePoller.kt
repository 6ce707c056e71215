package app.audio

import android.media.MediaRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Samples the recorder amplitude at the waveform update interval.
 * Stops when the scope's job is no longer active or the recorder can no longer be read.
 */
internal class AmplitudePoller(
    private val callback: (Int) -> Unit,
    private val recorder: MediaRecorder,
) {
    suspend fun poll(scope: CoroutineScope) {
        // With no Job in the context, polling continues until a recorder read fails.
        while (scope.coroutineContext[Job]?.isActive ?: true) {
            try {
                val amplitude = recorder.maxAmplitude
                callback(amplitude)
            } catch (_: Exception) {
                break
            }
            delay(WAVEFORM_UPDATE_INTERVAL_MS)
        }
    }

    private companion object {
        /**
         * 150 ms gives about 6.7 samples per second.
         */
        const val WAVEFORM_UPDATE_INTERVAL_MS = 150L
    }
}
