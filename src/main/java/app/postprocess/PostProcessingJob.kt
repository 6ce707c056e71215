/*
 * Sends one text with system and user prompt parts to a language model through ApiClient and wraps
 * the reply or error in a Result. run calls callClaude when the provider is "claude" and
 * callOtherModel otherwise, then logs the reply length or the failure kind.
 */
package app.postprocess

import app.logging.AppLogger
import app.settings.ModelConfig
import java.util.concurrent.CancellationException

// =============================================
// Post-processing job: the API call
// =============================================

class PostProcessingJob(
    private val text: String?,
    private val config: ModelConfig,
    private val client: ApiClient,
    private val target: PromptParts,
) {
    suspend fun run(): Result<String> {
        return try {
            // Null text is sent as empty text (ModelConfig holds no default text).
            val inputText = text.orEmpty()
            val rawResult = if (config.provider == "claude") {
                client.callClaude(target.systemInstruction, target.userText, config, inputText, ApiClient.MAX_TOKENS)
            } else {
                client.callOtherModel(target.systemInstruction, target.userText, config, inputText, null)
            }
            AppLogger.info("PostProcessing", "Success: ${rawResult.length} characters")
            Result.success(rawResult)
        } catch (e: CancellationException) {
            // Rethrown ahead of the general catch so that coroutine cancellation still propagates
            // instead of turning into a failed Result.
            throw e
        } catch (e: Exception) {
            // API errors log only their HTTP code, and other exceptions log only their class name,
            // never the message.
            val msg = if (e is ApiErrorException) "HTTP ${e.code}" else e.javaClass.simpleName
            AppLogger.error("PostProcessing", "Failed: $msg", null)
            Result.failure(e)
        }
    }
}
