/*
 * Checks the stored voice settings for an API key. A blank key sets an error unless capturing and
 * notifies the orchestrator; otherwise the processing queue resends in its own scope.
 */
package app.dictation

import com.lantarix.voicekeyboard.R
import kotlinx.coroutines.launch

class ApiKeyValidator(
    val manager: DictationOrchestrator,
) {
    suspend fun run() {
        val settings = manager.preferenceStore.loadVoiceSettings()
        if (settings.apiKey.isBlank()) {
            if (manager.state !is CapturingState) {
                manager.setState(ErrorState(R.string.error_api_key_missing))
            }
            manager.onNoApiKey()
            return
        }
        with(manager.processingQueue) { scope.launch { manualResend() } }
    }
}
