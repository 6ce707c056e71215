/*
 * Sends a transcription of file with the given config and returns the mapped response as a Result.
 */
package app.transcription

import app.flow.ArgumentForwarder
import java.io.File
import java.util.concurrent.CancellationException

internal suspend fun sendTranscriptionRequest(
  service: TranscriptionClient,
  file: File,
  options: TranscriptionConfig,
): Result<String> = try {
  val request = service.buildRequest(
    file,
    options.apiKey,
    options.endpoint,
    options.model,
    language = options.language,
    prompt = options.prompt,
  )
  // await casts the mapper's value to Result<String> unchecked, and it is returned as is, not
  // wrapped again.
  service.http.newCall(request).await(ArgumentForwarder(6, options))
} catch (e: CancellationException) {
  // Rethrow so cancellation propagates; errors from buildRequest or the call become Result.failure
  // instead.
  throw e
} catch (e: Exception) {
  Result.failure(e)
}
