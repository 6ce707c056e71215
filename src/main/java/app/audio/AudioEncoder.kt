/*
 * Compresses a WAV recording of 16 kHz mono 16-bit PCM into Opus in an Ogg container from API 29
 * up, or into AAC in an MP4 container below that, and then checks the result. encodeWav picks the
 * codec, gets an encoder name from findEncoder, runs encodeToFile and then verifyEncodedFile, and
 * deletes the temporary output if any step fails. encodeToFile skips the 44-byte header and feeds
 * the PCM plus trailing silence into MediaCodec. In the same loop it drains encoded buffers into
 * MediaMuxer, bounded by wall-clock and stall timeouts. verifyEncodedFile reopens the file with
 * MediaExtractor to confirm its track, format, duration window and a readable first sample.
 */
package app.audio

import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.os.SystemClock
import java.io.File
import java.nio.ByteBuffer
import java.util.Arrays
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal object AudioEncoder {
    /**
     * Caps the bytes queued per input buffer and sizes both the read buffer and the stream buffer.
     */
    private const val PCM_CHUNK_BYTES = 32768
    private const val BYTES_PER_SAMPLE = 2
    /**
     * With 2 bytes per mono sample at 16000 samples per second, one second of audio is 32000 PCM
     * bytes.
     */
    private const val SAMPLE_RATE = 16000
    /**
     * Limits the whole encode. Both the feed loop and the drain loop check it.
     */
    private const val MAX_ENCODE_WALL_TIME_MS = 120_000L
    /**
     * Longest allowed gap since an iteration last queued input or handled an output event.
     */
    private const val ENCODER_STALL_TIMEOUT_MS = 10_000L
    private const val INPUT_TIMEOUT_US = 10_000L
    /**
     * Used only after all input is queued. Before that, output is polled without waiting.
     */
    private const val OUTPUT_TIMEOUT_US = 10_000L

    /**
     * Expects source.file to hold a 44-byte header followed by source.pcmBytes of PCM. On success
     * the muxer is stopped and the file is complete. On any throwable the muxer and codec are torn
     * down and the throwable is rethrown, and the output file is left for the caller to delete.
     */
    suspend fun encodeToFile(
        source: PcmUploadSource,
        output: File,
        codec: AudioCodec,
        format: MediaFormat,
        encoderName: String
    ) {
        val pcmBytes = source.pcmBytes
        val encoder = MediaCodec.createByCodecName(encoderName)
        // These flags let cleanup call stop only on a codec or muxer that actually started.
        var codecStarted = false
        var muxer: MediaMuxer? = null
        var muxerStarted = false
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            encoder.start()
            codecStarted = true
            val container = when (codec) {
                AudioCodec.AAC -> MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                AudioCodec.OPUS -> {
                    // The Ogg muxer output exists only from API 29, so below that this check
                    // throws IllegalStateException before any file is created.
                    check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG
                }
            }
            muxer = MediaMuxer(output.absolutePath, container)

            // Stays -1 until the encoder reports its output format and the track is added.
            var trackIndex = -1
            var fedBytes = 0L
            var totalWritten = 0L
            var inputEnded = false
            var outputEnded = false
            val bufferInfo = MediaCodec.BufferInfo()
            val startedAt = SystemClock.elapsedRealtime()
            var lastProgressAt = startedAt
            val pcmChunk = ByteArray(PCM_CHUNK_BYTES)
            // Starts at -1 so that a first sample at timestamp 0 passes the ordering check.
            var lastWrittenPresentationUs = -1L
            // Silence is appended after the PCM data; the padded length also bounds the expected duration.
            val paddedPcmBytes = pcmBytes + (if (codec == AudioCodec.AAC) 8192L else 640L) * BYTES_PER_SAMPLE
            // Example: 320000 PCM bytes (10 s) with AAC padding of 8192 samples gives 336384
            // bytes, which is 168192 samples or 10512000 µs. Opus adds only 640 samples, which is
            // 40 ms.
            val expectedDurationUs = (paddedPcmBytes / BYTES_PER_SAMPLE) * 1_000_000L / SAMPLE_RATE
            source.file.inputStream().buffered(PCM_CHUNK_BYTES).use { input ->
                val header = ByteArray(44)
                var headerRead = 0
                while (headerRead < header.size) {
                    val read = input.read(header, headerRead, header.size - headerRead)
                    check(read > 0) { "PCM source ended before its declared length" }
                    headerRead += read
                }

                // Each pass queues at most one input buffer, then drains every output event that
                // is ready.
                while (!outputEnded) {
                    coroutineContext.ensureActive()
                    val nowMs = SystemClock.elapsedRealtime()
                    check(nowMs - startedAt < MAX_ENCODE_WALL_TIME_MS) {
                        "Audio compression exceeded its time limit"
                    }
                    check(nowMs - lastProgressAt < ENCODER_STALL_TIMEOUT_MS) {
                        "Audio encoder stopped making progress"
                    }
                    var advanced = false
                    if (!inputEnded) {
                        val index = encoder.dequeueInputBuffer(INPUT_TIMEOUT_US)
                        if (index >= 0) {
                            val buffer = checkNotNull(encoder.getInputBuffer(index))
                            buffer.clear()
                            // Takes the smallest of the buffer's room, the chunk size and the
                            // padded bytes still to feed, then rounds down to whole 2-byte
                            // samples. A buffer with under 2 bytes of room fails the check rather
                            // than looping forever.
                            val bytesToQueue = minOf(
                                buffer.remaining().toLong(),
                                PCM_CHUNK_BYTES.toLong(),
                                paddedPcmBytes - fedBytes
                            ).toInt().let { it - it % BYTES_PER_SAMPLE }.also { rounded ->
                                check(rounded > 0) { "Audio encoder cannot accept a PCM sample" }
                            }
                            // Drops to 0 once the real PCM is used up, so later buffers carry only
                            // the zero padding.
                            val realPcmRemaining = (pcmBytes - fedBytes).coerceAtLeast(0L)
                            val pcmToRead = minOf(bytesToQueue.toLong(), realPcmRemaining).toInt()
                            if (pcmToRead > 0) {
                                var copied = 0
                                while (copied < pcmToRead) {
                                    val read = input.read(pcmChunk, copied, pcmToRead - copied)
                                    check(read > 0) { "PCM source ended before its declared length" }
                                    copied += read
                                }
                            }
                            // Zero-fill the rest of the buffer once the real PCM data runs out.
                            if (pcmToRead < bytesToQueue) {
                                Arrays.fill(pcmChunk, pcmToRead, bytesToQueue, 0.toByte())
                            }
                            buffer.put(pcmChunk, 0, bytesToQueue)
                            // The timestamp comes from the bytes fed before this buffer. Example:
                            // fedBytes 32768 gives 16384 samples, which is 1024000 µs.
                            val presentationUs = fedBytes / BYTES_PER_SAMPLE * 1_000_000L / SAMPLE_RATE
                            fedBytes += bytesToQueue
                            // The end-of-stream flag goes on the last data buffer itself, the one
                            // that brings fedBytes exactly to the padded length.
                            inputEnded = fedBytes == paddedPcmBytes
                            encoder.queueInputBuffer(
                                index,
                                0,
                                bytesToQueue,
                                presentationUs,
                                if (inputEnded) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0
                            )
                            advanced = true
                        }
                    }

                    // Drains until the encoder reports INFO_TRY_AGAIN_LATER or signals end of
                    // stream.
                    loop@ while (!outputEnded) {
                        coroutineContext.ensureActive()
                        check(SystemClock.elapsedRealtime() - startedAt < MAX_ENCODE_WALL_TIME_MS) {
                            "Audio compression exceeded its time limit"
                        }
                        // While input remains, polling without waiting keeps the loop returning to
                        // feed input. Afterwards, waiting 10 ms avoids a busy spin.
                        val outputTimeout = if (inputEnded) OUTPUT_TIMEOUT_US else 0L
                        val index = encoder.dequeueOutputBuffer(bufferInfo, outputTimeout)
                        when {
                            index == MediaCodec.INFO_TRY_AGAIN_LATER -> break@loop
                            // The track can only be added once the encoder reports its real output
                            // format. The muxer must start before any writeSampleData call, and a
                            // second format change is rejected.
                            index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                                check(!muxerStarted) { "Audio encoder changed its output format twice" }
                                trackIndex = muxer.addTrack(encoder.outputFormat)
                                muxer.start()
                                muxerStarted = true
                                advanced = true
                            }
                            index >= 0 -> {
                                try {
                                    // Codec-config buffers are never written as samples. Only
                                    // non-empty data buffers reach the muxer.
                                    val isConfig = bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                                    outputEnded = bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                                    if (!isConfig && bufferInfo.size > 0) {
                                        // Samples must arrive after the muxer started and with
                                        // timestamps that never go backwards.
                                        check(muxerStarted && bufferInfo.presentationTimeUs >= lastWrittenPresentationUs) {
                                            "Invalid audio output ordering"
                                        }
                                        val encoded = checkNotNull(encoder.getOutputBuffer(index))
                                        // Narrows the buffer to the valid range that bufferInfo
                                        // reports.
                                        encoded.position(bufferInfo.offset)
                                        encoded.limit(bufferInfo.offset + bufferInfo.size)
                                        muxer.writeSampleData(trackIndex, encoded, bufferInfo)
                                        lastWrittenPresentationUs = bufferInfo.presentationTimeUs
                                        totalWritten += bufferInfo.size
                                    }
                                    // For AAC, an empty end-of-stream sample is written at
                                    // expectedDurationUs to mark where the track ends. The check
                                    // requires that point to lie after the last real sample.
                                    if (outputEnded && codec == AudioCodec.AAC && muxerStarted) {
                                        check(expectedDurationUs > lastWrittenPresentationUs) {
                                            "AAC output extends beyond its PCM input"
                                        }
                                        val endInfo = MediaCodec.BufferInfo().apply {
                                            set(0, 0, expectedDurationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                        }
                                        muxer.writeSampleData(trackIndex, ByteBuffer.allocate(0), endInfo)
                                    }
                                } finally {
                                    // Sits in finally so the buffer goes back to the codec even
                                    // when writing throws.
                                    encoder.releaseOutputBuffer(index, false)
                                }
                                advanced = true
                            }
                        }
                    }
                    if (advanced) lastProgressAt = SystemClock.elapsedRealtime()
                }
            }

            // Confirms that all padded input was queued, some encoded bytes were written and a
            // track exists before the file is finalised.
            check(fedBytes == paddedPcmBytes && totalWritten > 0 && muxerStarted) { "Encoded audio is incomplete" }
            muxer.stop()
        } catch (throwable: Throwable) {
            if (muxerStarted) runCatching { muxer?.stop() }
            runCatching { muxer?.release() }
            if (codecStarted) runCatching { encoder.stop() }
            runCatching { encoder.release() }
            throw throwable
        }
        // The muxer was already stopped above, so the success path only releases it and shuts down
        // the codec.
        runCatching { muxer.release() }
        runCatching { encoder.stop() }
        runCatching { encoder.release() }
    }

    /**
     * For Opus, picks whatever the platform matches to the format. For AAC, tries the two named
     * encoders in order and returns the first one present whose capabilities accept the format.
     * Returns null when none qualifies, and a failed capability lookup counts as unsupported.
     */
    fun findEncoder(codec: AudioCodec, format: MediaFormat): String? {
        val list = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        return if (codec == AudioCodec.OPUS) {
            list.findEncoderForFormat(format)
        } else {
            listOf("c2.android.aac.encoder", "OMX.google.aac.encoder").firstNotNullOfOrNull { name ->
                val info = list.codecInfos.firstOrNull { it.isEncoder && it.name == name }
                    ?: return@firstNotNullOfOrNull null
                val supported = runCatching {
                    info.getCapabilitiesForType(codec.mimeType).isFormatSupported(format)
                }.getOrDefault(false)
                info.name.takeIf { supported }
            }
        }
    }

    /**
     * Throws IllegalStateException on the first mismatch. It never changes or deletes the file.
     */
    fun verifyEncodedFile(output: File, source: PcmUploadSource, codec: AudioCodec) {
        check(output.isFile && output.length() > 0) { "Audio encoder produced an empty file" }
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(output.absolutePath)
            check(extractor.trackCount == 1) { "Encoded audio has an unexpected track count" }
            val format = extractor.getTrackFormat(0)
            check(format.getString(MediaFormat.KEY_MIME) == codec.mimeType) { "Encoded audio has an unexpected format" }
            check(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1) { "Encoded audio has an unexpected format" }
            val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            // The Opus track is expected to report 48 kHz, while AAC must keep the 16 kHz input
            // rate.
            check(sampleRate == if (codec == AudioCodec.OPUS) 48_000 else SAMPLE_RATE) {
                "Encoded audio has an unexpected sample rate"
            }
            val durationUs = format.getLong(MediaFormat.KEY_DURATION)
            // Uses the unpadded PCM length, so the window below has to absorb the encoder's
            // padding.
            val sourceDurationUs = source.pcmBytes / BYTES_PER_SAMPLE * 1_000_000L / SAMPLE_RATE
            val expectedMinimum = sourceDurationUs + if (codec == AudioCodec.AAC) 256_000L else 0L
            // Example: a 10 s AAC source must report 10.256 to 10.768 s, which covers its 512 ms
            // of padding. A 10 s Opus source must report 10.0 to 10.16 s.
            val expectedMaximum = sourceDurationUs + if (codec == AudioCodec.AAC) 768_000L else 160_000L
            check(expectedMinimum <= durationUs && durationUs <= expectedMaximum) {
                "Encoded audio does not cover its source duration"
            }

            extractor.selectTrack(0)
            // A negative sampleTime or a non-positive read means the selected track has no first
            // sample.
            check(extractor.sampleTime >= 0 && extractor.readSampleData(ByteBuffer.allocate(32 * 1024), 0) > 0) {
                "Encoded audio has no readable samples"
            }
        } finally {
            // Releases the extractor whether the checks pass or throw.
            extractor.release()
        }
    }

    /**
     * Makes the upload copy of a finished recording (see [AudioUploadPreparer]); the handover holds
     * the recording and its copy (the recording itself where no smaller copy could be made) until
     * the hand-over outcome says which one to delete.
     */
    suspend fun encode(raw: File): UploadHandover {
        val result = AudioUploadPreparer(raw, kotlin.jvm.internal.Ref.ObjectRef()).prepare()
        return UploadHandover(result.original, result.compressed)
    }

    /**
     * Returns a verified temporary file created next to wavFile, and the caller owns it. The PCM
     * length is taken as the file length minus the 44-byte header.
     */
    suspend fun encodeWav(wavFile: File): File {
        var encodedFile: File? = null
        try {
            return withContext(Dispatchers.IO) {
                val source = PcmUploadSource(wavFile, wavFile.length() - 44)
                // Opus is chosen only from API 29, matching the Ogg muxer requirement in
                // encodeToFile.
                val codec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AudioCodec.OPUS else AudioCodec.AAC
                val format = MediaFormat.createAudioFormat(codec.mimeType, SAMPLE_RATE, 1)
                val encoderName = checkNotNull(findEncoder(codec, format)) { "No audio encoder is available" }
                val output = File.createTempFile(
                    "encoded",
                    if (codec == AudioCodec.OPUS) ".ogg" else ".m4a",
                    wavFile.parentFile
                )
                // Recorded before encoding starts so the catch block can delete a partly written
                // file.
                encodedFile = output
                encodeToFile(source, output, codec, format, encoderName)
                verifyEncodedFile(output, source, codec)
                output
            }
        } catch (e: Exception) {
            // Clean up the partial output on any failure, a cancelled caller included.
            withContext(NonCancellable + Dispatchers.IO) {
                encodedFile?.delete()
            }
            // Rethrows the original exception after cleanup.
            throw e
        }
    }

}
