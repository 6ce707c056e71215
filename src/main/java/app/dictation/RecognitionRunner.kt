/*
 * Passes the prompt parts, optional model config and text to the API client and returns its result
 * unchanged.
 */
package app.dictation

import app.postprocess.ApiClient
import app.postprocess.PromptParts
import app.settings.ModelConfig

class RecognitionRunner(
    val client: ApiClient,
) {
    suspend fun run(parts: PromptParts, config: ModelConfig?, text: String): Result<Any?> {
        return client.complete(parts, config, text)
    }
}
