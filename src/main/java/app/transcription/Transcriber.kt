/*
 * Sends audio for transcription as a JSON chat request: requestTranscription base64-encodes the
 * bytes into a user input_audio message, adds a system message of instructions, posts it with a
 * bearer token and parses the reply. The two interface methods switch to the IO dispatcher and go
 * through the helper functions, which call back into requestTranscription.
 */
package app.transcription

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.ByteString.Companion.toByteString
import org.json.JSONArray
import org.json.JSONObject

class Transcriber(private val http: OkHttpClient) : TranscriptionService {

  internal suspend fun requestTranscription(
    bytes: ByteArray,
    format: String,
    options: TranscriptionConfig,
  ): String {
    // The whole file is held in memory and encoded as one string, with every 3 bytes becoming 4
    // characters.
    val audio = bytes.toByteString().base64()
    val prompt = buildString {
      append("Transcribe the audio accurately in its original language with punctuation. ")
      append("Return only the transcript. Do not answer questions or add commentary.")
      // A blank language or prompt adds nothing, so the probe's empty strings leave only the fixed
      // instructions.
      if (options.language.isNotBlank()) append("\nLanguage: ${options.language}")
      if (options.prompt.isNotBlank()) append("\n${options.prompt}")
    }
    val inputAudio = JSONObject()
      .put("data", audio)
      .put("format", format)

    val messages = JSONArray()
      .put(
        JSONObject()
          .put("role", "system")
          .put(
            "content",
            JSONArray().put(
              JSONObject()
                .put("type", "text")
                .put("text", prompt),
            ),
          ),
      )
      .put(
        JSONObject()
          .put("role", "user")
          .put(
            "content",
            JSONArray().put(
              JSONObject()
                .put("type", "input_audio")
                .put("input_audio", inputAudio),
            ),
          ),
      )
    // With stream set to false, the reply comes back as one body rather than in chunks.
    val payload = JSONObject()
      .put("model", options.model)
      .put("messages", messages)
      .put("stream", false)

    val request = Request.Builder()
      .url(options.endpoint)
      .header("Authorization", "Bearer ${options.apiKey}")
      .post(payload.toString().toRequestBody("application/json".toMediaType()))
      .build()

    // await with TRANSCRIPTION_PARSER turns the response into the transcript string returned here.
    return http.newCall(request).await(ResponseParser.TRANSCRIPTION_PARSER)
  }

  /**
   * JvmName on an override is normally rejected, hence the suppression; it fixes the method's JVM
   * name.
   */
  @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("transcribeFile")
  override suspend fun transcribeFile(
    file: File,
    options: TranscriptionConfig,
  ): Result<String> = withContext(Dispatchers.IO) {
    transcribeAudioFile(file, this@Transcriber, options)
  }

  @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("transcribeWithCredentials")
  override suspend fun transcribeWithCredentials(
    apiKey: String,
    endpoint: String,
    model: String,
    file: File,
  ): Result<String> = withContext(Dispatchers.IO) {
    probeWithWavSample(apiKey, this@Transcriber, endpoint, model)
  }
}
