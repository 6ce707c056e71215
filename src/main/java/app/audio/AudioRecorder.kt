package app.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import app.logging.AppLogger
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds the microphone of one client. The keyboard's captures run on [pcmRecorder] (16 kHz PCM
 * to WAV, set by the orchestrator); the recognition service records with the platform recorder
 * ([mediaRecorder], AAC in MP4), whose level [AmplitudePoller] reports every 150 ms.
 */
class AudioRecorder(@JvmField val context: Context) {
    @JvmField var mediaRecorder: MediaRecorder? = null
    @JvmField var pcmRecorder: PcmRecorder? = null
    @JvmField var outputFile: File? = null
    @JvmField var durationMs: Long = 0L
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    private var startedAt = 0L
    private var poller: Job? = null

    /** Starts the platform recorder; false when it is busy or cannot record. */
    fun start(onAmplitude: (Int) -> Unit): Boolean {
        if (mediaRecorder != null || pcmRecorder != null) return false
        val file = File(context.cacheDir, "recording_" + fileCounter.getAndIncrement() + "_" + UUID.randomUUID() + ".m4a")
        @Suppress("DEPRECATION")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setAudioSamplingRate(16000)
            mediaRecorder.setAudioChannels(1)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            AppLogger.error("Capture", "Microphone unavailable", e)
            runCatching { mediaRecorder.release() }
            file.delete()
            return false
        }
        this.mediaRecorder = mediaRecorder
        outputFile = file
        durationMs = 0L
        startedAt = SystemClock.elapsedRealtime()
        poller = scope.launch { AmplitudePoller(onAmplitude, mediaRecorder).poll(this) }
        return true
    }

    /** Stops the platform recorder and returns its file, or null when nothing usable was recorded. */
    fun stopRecording(): File? {
        val mediaRecorder = this.mediaRecorder ?: return null
        this.mediaRecorder = null
        poller?.cancel()
        poller = null
        durationMs = SystemClock.elapsedRealtime() - startedAt
        val stopped = runCatching { mediaRecorder.stop() }.isSuccess
        runCatching { mediaRecorder.release() }
        val file = outputFile
        if (!stopped || file == null || !file.isFile || file.length() == 0L) {
            file?.delete()
            outputFile = null
            return null
        }
        return file
    }

    /** Like [stopRecording], and the file is handed over: this recorder forgets it. */
    fun takeFile(): File? {
        val file = stopRecording()
        outputFile = null
        return file
    }

    /** Ends any capture at once and discards what it recorded. */
    fun stop() {
        pcmRecorder?.let {
            pcmRecorder = null
            it.abort()
        }
        stopRecording()?.delete()
        outputFile = null
    }

    fun release() = stop()

    companion object {
        @JvmField
        val fileCounter = AtomicInteger(0)
    }
}
