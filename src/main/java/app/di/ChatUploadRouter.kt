/*
 * Picks one of two transcription services for each call from the endpoint URL and forwards the
 * call with its arguments unchanged. Endpoints whose path ends in /chat/completions go to
 * localUploader, and all others go to remoteUploader.
 */
package app.di

import app.transcription.Transcriber
import app.transcription.TranscriptionClient
import app.transcription.TranscriptionConfig
import app.transcription.TranscriptionService
import dns.UrlUtils
import java.io.File

/** Routes each upload to a service by the path of its endpoint. */
class ChatUploadRouter(
  private val localUploader: Transcriber,
  private val remoteUploader: TranscriptionClient,
) : TranscriptionService {

  /**
   * Trailing slashes are trimmed first, so a path ending in /chat/completions/ is routed the same
   * as one without the slash.
   */
  private fun onDevice(endpoint: String): Boolean =
    UrlUtils.getPath(endpoint).trimEnd('/').endsWith("/chat/completions")

  @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("transcribeFile")
  override suspend fun transcribeFile(audioFile: File, config: TranscriptionConfig): Result<String> =
    routed(config.endpoint).transcribeFile(audioFile, config)

  @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("transcribeWithCredentials")
  override suspend fun transcribeWithCredentials(
    apiKey: String,
    endpoint: String,
    model: String,
    audioFile: File,
  ): Result<String> = routed(endpoint).transcribeWithCredentials(apiKey, endpoint, model, audioFile)

  /**
   * Both transcribe methods route through here, so the choice depends only on the endpoint string.
   */
  private fun routed(endpoint: String): TranscriptionService =
    if (onDevice(endpoint)) localUploader else remoteUploader
}
