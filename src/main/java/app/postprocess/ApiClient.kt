package app.postprocess

import app.settings.ModelConfig
import app.settings.ModelSuggestion
import app.transcription.await
import dns.UrlUtils
import java.io.IOException
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Talks to the post-processing provider: Claude's messages API when the provider is "claude",
 * any OpenAI-compatible chat-completions API otherwise, and either one's model list.
 *
 * The endpoint setting may be a base ending in /v1 (the path is appended) or a full URL; a blank
 * endpoint means the provider's public API. An answer other than 2xx throws [ApiErrorException]
 * with the status and body.
 */
class ApiClient(private val http: OkHttpClient) {

    /** One turn to Claude: [systemInstruction] as system, [userText] then [input] as the user message. */
    suspend fun callClaude(
        systemInstruction: String?,
        userText: String,
        config: ModelConfig,
        input: String,
        maxTokens: Int,
    ): String {
        val messages = JSONArray().put(message("user", userMessage(userText, input)))
        return sendClaude(config.apiKey, config.model, config, systemInstruction, messages, maxTokens)
    }

    /** One turn to an OpenAI-compatible chat API; a null [maxTokens] leaves the limit to the server. */
    suspend fun callOtherModel(
        systemInstruction: String?,
        userText: String,
        config: ModelConfig,
        input: String,
        maxTokens: Int?,
    ): String {
        val messages = JSONArray().put(message("user", userMessage(userText, input)))
        return sendChat(config.apiKey, config.model, config, systemInstruction, messages, maxTokens)
    }

    /**
     * Runs [PostProcessingJob] on [text] and sanitizes the answer. No config, blank text or a
     * blank answer give a failure.
     */
    @JvmName("complete")
    suspend fun complete(parts: PromptParts, config: ModelConfig?, text: String): Result<String> {
        if (config == null) {
            return Result.failure(IllegalStateException("Post-processing is not configured"))
        }
        if (text.isBlank()) {
            return Result.failure(BlankInputException("Nothing to process"))
        }
        return PostProcessingJob(text, config, this, parts).run().mapCatching { answer ->
            val cleaned = ResponseSanitizer.sanitize(answer)
            if (cleaned.isBlank()) throw BlankInputException("The model returned no text")
            cleaned
        }
    }

    /**
     * Sends a ready prompt (a text action) as the only user message and returns the sanitized
     * answer. A [targetLanguage] marks a translation, which uses the translate model when one is
     * set.
     */
    suspend fun process(prompt: String, config: ModelConfig, targetLanguage: String?): String {
        val model = if (targetLanguage != null) config.translateModel.ifBlank { config.model } else config.model
        val messages = JSONArray().put(message("user", prompt))
        val answer = if (config.provider == "claude") {
            sendClaude(config.apiKey, model, config, null, messages, MAX_TOKENS)
        } else {
            sendChat(config.apiKey, model, config, null, messages, null)
        }
        return ResponseSanitizer.sanitize(answer)
    }

    /** A conversation of role/content [messages] under [systemInstruction], with the configured model. */
    @JvmName("chat")
    suspend fun chat(config: ModelConfig, systemInstruction: String?, messages: JSONArray): Result<String> =
        catching {
            if (config.provider == "claude") {
                sendClaude(config.apiKey, config.model, config, systemInstruction, messages, MAX_TOKENS)
            } else {
                sendChat(config.apiKey, config.model, config, systemInstruction, messages, null)
            }
        }

    /** The provider's models as (display name, id), in the server's order. */
    @JvmName("fetchModels")
    suspend fun fetchModels(config: ModelConfig): Result<List<ModelSuggestion>> = catching {
        val claude = config.provider == "claude"
        // A full call URL is cut back to its base, so ".../v1/chat/completions" lists ".../v1/models".
        val base = apiBase(config, claude).trimEnd('/').removeSuffix("/chat/completions").removeSuffix("/messages")
        val url = checkedUrl(UrlUtils.buildBaseUrl(base, "/models"))
        val builder = Request.Builder().url(url).get()
        if (claude) {
            builder.header("x-api-key", config.apiKey.trim()).header("anthropic-version", ANTHROPIC_VERSION)
        } else {
            builder.header("Authorization", "Bearer ${config.apiKey.trim()}")
        }
        val data = JSONObject(send(builder.build(), ResponseParser.MODEL_LIST_PARSER)).optJSONArray("data") ?: JSONArray()
        (0 until data.length()).mapNotNull { index ->
            val entry = data.optJSONObject(index) ?: return@mapNotNull null
            val id = entry.optString("id")
            if (id.isBlank()) return@mapNotNull null
            ModelSuggestion(entry.optString("display_name").ifBlank { id }, id)
        }
    }

    /**
     * Sends [prompt] with the given key and model to the provider of [settings], trying again up to
     * [retries] more times when the connection fails.
     */
    suspend fun summarize(apiKey: String, prompt: String, model: String, settings: ModelConfig, retries: Int): String {
        var attempt = 0
        while (true) {
            try {
                val messages = JSONArray().put(message("user", prompt))
                return if (settings.provider == "claude") {
                    sendClaude(apiKey, model, settings, null, messages, MAX_TOKENS)
                } else {
                    sendChat(apiKey, model, settings, null, messages, null)
                }
            } catch (e: IOException) {
                if (attempt >= retries) throw e
                attempt++
            }
        }
    }

    /**
     * Translates [text] under the instruction [prompt], after the earlier turns in [history], with
     * the translate model when one is set.
     */
    suspend fun translate(settings: ModelConfig, prompt: String, history: JSONArray, maxTokens: Int?, text: String): String {
        val messages = JSONArray()
        for (index in 0 until history.length()) {
            messages.put(history.get(index))
        }
        messages.put(message("user", text))
        val model = settings.translateModel.ifBlank { settings.model }
        return if (settings.provider == "claude") {
            sendClaude(settings.apiKey, model, settings, prompt, messages, maxTokens ?: MAX_TOKENS)
        } else {
            sendChat(settings.apiKey, model, settings, prompt, messages, maxTokens)
        }
    }

    private suspend fun sendClaude(
        apiKey: String,
        model: String,
        config: ModelConfig,
        systemInstruction: String?,
        messages: JSONArray,
        maxTokens: Int,
    ): String {
        val url = checkedUrl(UrlUtils.buildBaseUrl(apiBase(config, true), "/messages"))
        val payload = JSONObject()
            .put("model", model)
            .put("max_tokens", maxTokens)
            .put("temperature", config.temperature.toDouble())
            .put("messages", messages)
        if (!systemInstruction.isNullOrBlank()) payload.put("system", systemInstruction)
        val request = Request.Builder()
            .url(url)
            .header("x-api-key", apiKey.trim())
            .header("anthropic-version", ANTHROPIC_VERSION)
            .post(payload.toString().toRequestBody(JSON))
            .build()
        // The answer is the text blocks of content, joined.
        val content = JSONObject(send(request, ResponseParser.BODY_PARSER)).optJSONArray("content")
            ?: throw IOException("Empty response")
        val text = StringBuilder()
        for (index in 0 until content.length()) {
            val block = content.optJSONObject(index) ?: continue
            if (block.optString("type") == "text") text.append(block.optString("text"))
        }
        return text.toString()
    }

    private suspend fun sendChat(
        apiKey: String,
        model: String,
        config: ModelConfig,
        systemInstruction: String?,
        messages: JSONArray,
        maxTokens: Int?,
    ): String {
        val url = checkedUrl(UrlUtils.buildBaseUrl(apiBase(config, false), "/chat/completions"))
        val all = JSONArray()
        if (!systemInstruction.isNullOrBlank()) all.put(message("system", systemInstruction))
        for (index in 0 until messages.length()) {
            all.put(messages.get(index))
        }
        val payload = JSONObject()
            .put("model", model)
            .put("messages", all)
            .put("temperature", config.temperature.toDouble())
            .put("stream", false)
        if (maxTokens != null) payload.put("max_tokens", maxTokens)
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer ${apiKey.trim()}")
            .post(payload.toString().toRequestBody(JSON))
            .build()
        val choices = JSONObject(send(request, ResponseParser.BODY_PARSER)).optJSONArray("choices")
        val content = choices?.optJSONObject(0)?.optJSONObject("message")?.opt("content")
        // Content is a string, or an array of parts whose text parts are joined.
        return when (content) {
            is String -> content
            is JSONArray -> buildString {
                for (index in 0 until content.length()) {
                    val part = content.optJSONObject(index) ?: continue
                    if (part.optString("type") == "text") append(part.optString("text"))
                }
            }
            else -> throw IOException("Empty response")
        }
    }

    /** The body of a 2xx answer; any other status throws [ApiErrorException]. */
    private suspend fun send(request: Request, parser: ResponseParser): String {
        val (code, body) = http.newCall(request).await<Pair<*, *>>(parser)
        val status = code as Int
        val text = body as String
        if (status !in 200..299) throw ApiErrorException(status, text)
        return text
    }

    /** The configured endpoint, or the provider's public API when it is blank. */
    private fun apiBase(config: ModelConfig, claude: Boolean): String =
        config.endpoint.trim().ifEmpty { if (claude) ANTHROPIC_API else OPENAI_API }

    private fun checkedUrl(url: String): String {
        if (!UrlUtils.isValidUrl(url)) throw IllegalArgumentException("Invalid endpoint URL: $url")
        return url
    }

    private fun message(role: String, content: String): JSONObject =
        JSONObject().put("role", role).put("content", content)

    private fun userMessage(userText: String, input: String): String =
        if (userText.isBlank()) input else "${userText.trim()}\n\n$input"

    private inline fun <T> catching(block: () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    internal companion object {
        const val MAX_TOKENS = 16384
        const val ANTHROPIC_VERSION = "2023-06-01"
        const val ANTHROPIC_API = "https://api.anthropic.com/v1"
        const val OPENAI_API = "https://api.openai.com/v1"
        val JSON = "application/json".toMediaType()
    }
}
