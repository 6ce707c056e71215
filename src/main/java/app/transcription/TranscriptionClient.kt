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
 * HTTP 转录客户端（无状态）。
 *
 * 每次 transcribeFile 调用独立发起请求，
 * 不保留任何实例状态，线程安全。
 */
class TranscriptionClient(
    internal val http: OkHttpClient
) : TranscriptionService {

    /**
     * 构建转录 OkHttp [Request]。
     *
     * @param file     本地音频文件
     * @param apiKey   Bearer token 密钥
     * @param url      转录 API 端点 URL
     * @param model    模型标识符
     * @param fileName multipart 表单中的文件名（默认使用 [file] 的文件名）
     * @param language ISO-639-1 语言代码（空字符串表示省略）
     * @param prompt   AI 转录提示词（空字符串表示省略）
     * @return 已配置的 POST [Request]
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

        // 按端点选择响应格式：符合条件的端点使用 "json"，其他端点使用 "text"。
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

                // 对瞬时网络故障短暂重试一次；HTTP 错误响应不重试，直接抛出。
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
                        // 仅在第一次尝试遇到网络 I/O 故障时重试；其他异常直接向上抛出。
                        if (attempt == 0 && (e is java.io.IOException || e is java.net.SocketTimeoutException)) {
                            lastError = e
                            kotlinx.coroutines.delay(5000L)
                            return@repeat
                        }
                        throw e
                    }
                }
                // 重试次数用尽时抛出最后一次错误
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
