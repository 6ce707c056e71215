/*
 * Checks that an audio file exists and is within size, reads it whole and sends it with its
 * detected format, wrapping the transcript or any non-cancellation exception in a Result.
 */
package app.transcription

import app.audio.AudioUtils
import java.io.File
import java.util.concurrent.CancellationException

internal suspend fun transcribeAudioFile(
  file: File,
  transcriber: Transcriber,
  options: TranscriptionConfig,
): Result<String> = try {
  require(file.isFile && file.length() > 0L) { "Audio file is empty or missing" }
  // 26214400 is 25 × 1024 × 1024 bytes, so a file of exactly 25 MiB passes.
  require(file.length() <= 26214400L) { "Chat audio is too large; use /audio/transcriptions" }
  Result.success(transcriber.requestTranscription(file.readBytes(), AudioUtils.detectFormat(file), options))
} catch (e: CancellationException) {
  throw e
} catch (e: Exception) {
  Result.failure(e)
}
