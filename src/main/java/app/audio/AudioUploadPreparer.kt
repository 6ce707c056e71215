/*
 * Turns a recorded WAV into a smaller upload copy by encoding its PCM data with Opus on API 29+ or
 * AAC below that. Encoder lookup, encoding and verification are delegated to AudioEncoder. The
 * temp file goes into the caller's Ref as soon as it exists, so a partly written file can still be
 * reached. A missing encoder, any non-cancellation failure, or output no smaller than the source
 * gives a result that names the input file twice.
 */
package app.audio

import android.media.AudioFormat
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import app.logging.AppLogger
import app.wav.readPcmSource
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Prepares an upload copy of a recording, preferring Opus on API 29+ and AAC otherwise.
 * The encoded file is published through [outputHolder] so it can be cleaned up on failure.
 * Falls back to the original file when no encoder is available, encoding fails,
 * or the encoded file is not smaller than the source.
 */
internal class AudioUploadPreparer(
    private val inputFile: File,
    private val outputHolder: Ref.ObjectRef<File?>,
) {
    suspend fun prepare(): CompressionResult {
        try {
            // Stops before reading the source if the coroutine is already cancelled.
            currentCoroutineContext().ensureActive()
            val pcm = inputFile.readPcmSource()
            val codec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AudioCodec.OPUS else AudioCodec.AAC
            val format = MediaFormat.createAudioFormat(codec.mimeType, WAV_SAMPLE_RATE, WAV_CHANNELS).apply {
                setInteger(MediaFormat.KEY_BIT_RATE, codec.bitRate)
                setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
                if (codec == AudioCodec.AAC) {
                    setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
                }
            }
            // With no matching encoder this returns before any temp file is created, so there is
            // nothing to clean up.
            val codecName = AudioEncoder.findEncoder(codec, format) ?: return CompressionResult(inputFile, inputFile)
            val encodedFile = File.createTempFile("upload_", ".${codec.fileExtension}", inputFile.parentFile)
            // Set before encoding so the catch block below can delete a partly written file.
            outputHolder.element = encodedFile
            AudioEncoder.encodeToFile(pcm, encodedFile, codec, format, codecName)
            currentCoroutineContext().ensureActive()
            AudioEncoder.verifyEncodedFile(encodedFile, pcm, codec)
            // For example, a 320 KB WAV that encodes to 330 KB keeps the WAV, and the encoded copy
            // is deleted.
            if (encodedFile.length() >= inputFile.length()) {
                encodedFile.delete()
                outputHolder.element = null
                return CompressionResult(inputFile, inputFile)
            }
            AppLogger.info(
                "UploadAudio",
                "Prepared ${codec.fileExtension}, source=${inputFile.length()}, upload=${encodedFile.length()}",
            )
            return CompressionResult(inputFile, encodedFile)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            outputHolder.element?.delete()
            outputHolder.element = null
            AppLogger.error("UploadAudio", "Compression unavailable; retaining original WAV", error)
            return CompressionResult(inputFile, inputFile)
        }
    }

    private companion object {
        /**
         * The encoder format always uses these fixed values rather than values read from the WAV
         * header.
         */
        const val WAV_SAMPLE_RATE = 16000
        const val WAV_CHANNELS = 1
    }
}
