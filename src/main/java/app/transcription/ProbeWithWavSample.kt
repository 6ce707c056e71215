/*
 * Tests an endpoint, key and model by transcribing a bundled WAV sample, discarding the transcript
 * and returning a fixed message or the exception.
 */
package app.transcription

import java.util.concurrent.CancellationException

internal suspend fun probeWithWavSample(
  apiKey: String,
  transcriber: Transcriber,
  url: String,
  model: String,
): Result<String> = try {
  require(apiKey.isNotBlank()) { "API key is empty" }
  transcriber.requestTranscription(WavProbe.sampleBytes(), "wav", TranscriptionConfig(apiKey, url, model, "", ""))
  Result.success("WAV probe passed. Use Test Recording below to check OGG/Opus or M4A/AAC support.")
} catch (e: CancellationException) {
  // Rethrown so cancellation isn't reported as a failed Result.
  throw e
} catch (e: Exception) {
  Result.failure(e)
}
