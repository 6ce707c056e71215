package app.transcription

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import dns.UrlUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * HTTP transcription client (stateless).
 *
 * Each transcribeFile call sends its own request;
 * it keeps no instance state and is thread-safe.
 */
class TranscriptionClient(
    internal val http: OkHttpClient
) : TranscriptionService {

    /**
     * Builds the transcription OkHttp [Request].
     *
     * @param file     the local audio file
     * @param apiKey   the Bearer token key
     * @param url      the transcription API endpoint URL
     * @param model    the model id
     * @param fileName the file name in the multipart form (by default [file]'s name)
     * @param language the ISO-639-1 language code (an empty string leaves it out)
     * @param prompt   the transcription prompt (an empty string leaves it out)
     * @return the configured POST [Request]
     */
    fun buildRequest(
        file: File,
        apiKey: String,
        url: String,
        model: String,
        fileName: String = file.name,
        language: String = "",
        prompt: String = ""
    ): Request {
        val extension = file.extension.lowercase()
        val mimeType = when (extension) {
            "m4a", "mp4" -> "audio/mp4"
            "ogg" -> "audio/ogg"
            "wav" -> "audio/wav"
            else -> "audio/mp4"
        }

        // Picks the response format by endpoint: the matching endpoints get "json", the others "text".
        val responseFormat = if (UrlUtils.isGroqEndpoint(url)) "json" else "text"

        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, file.asRequestBody(mimeType.toMediaType()))
            .addFormDataPart("model", model)
            .addFormDataPart("response_format", responseFormat)
            .apply {
                if (language.isNotBlank()) addFormDataPart("language", language)
                if (prompt.isNotBlank()) addFormDataPart("prompt", prompt)
            }
            .build()

        return Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $apiKey")
            .post(requestBody)
            .build()
    }

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("transcribeFile")
    override suspend fun transcribeFile(file: File, config: TranscriptionConfig): Result<String> =
        withContext(Dispatchers.IO) {
            runCatching {
                val apiKey = config.apiKey.trim()
                require(apiKey.isNotBlank()) { "API key is required" }

                val url = UrlUtils.normalizeApiUrl(config.endpoint)
                if (!UrlUtils.isValidUrl(url)) {
                    throw IllegalArgumentException("Invalid endpoint URL: $url")
                }

                // Retries once, shortly after, on a transient network failure; an HTTP error response is thrown at once.
                var lastError: Throwable? = null
                repeat(2) { attempt ->
                    try {
                        check(currentCoroutineContext().isActive) { "Cancelled" }
                        val request = buildRequest(file, apiKey, url, config.model, language = config.language, prompt = config.prompt)
                        http.newCall(request).execute().use { response ->
                            val body = response.body?.string().orEmpty()
                            if (!response.isSuccessful) {
                                throw IllegalStateException("Transcription failed (${response.code}): ${body.take(1024)}")
                            }
                            return@runCatching if (UrlUtils.isGroqEndpoint(url)) org.json.JSONObject(body).optString("text").trim() else body.trim()
                        }
                    } catch (e: Exception) {
                        // Retries only after a network I/O failure on the first attempt; other exceptions are thrown on.
                        if (attempt == 0 && (e is java.io.IOException || e is java.net.SocketTimeoutException)) {
                            lastError = e
                            kotlinx.coroutines.delay(5000L)
                            return@repeat
                        }
                        throw e
                    }
                }
                // With the retries used up, throws the last error
                throw lastError ?: IllegalStateException("Transcription failed")
            }
        }

    @Suppress("INAPPLICABLE_JVM_NAME") @JvmName("transcribeWithCredentials")
    override suspend fun transcribeWithCredentials(
        apiKey: String,
        endpoint: String,
        model: String,
        file: File
    ): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val trimmedApiKey = apiKey.trim()
            require(trimmedApiKey.isNotBlank()) { "API key is required" }

            val normalizedEndpoint = UrlUtils.normalizeApiUrl(endpoint)
            if (!UrlUtils.isValidUrl(normalizedEndpoint)) {
                throw IllegalArgumentException("Invalid endpoint URL: $normalizedEndpoint")
            }

            val request = buildRequest(
                file = file,
                apiKey = trimmedApiKey,
                url = normalizedEndpoint,
                model = model,
            )

            http.newCall(request).execute().use { response ->
                val bodyStr = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw IllegalStateException("Remote test failed (${response.code}): ${bodyStr.take(512)}")
                }
                if (UrlUtils.isGroqEndpoint(normalizedEndpoint)) org.json.JSONObject(bodyStr).optString("text").trim() else bodyStr.trim()
            }
        }
    }
}
