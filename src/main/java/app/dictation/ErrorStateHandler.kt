/*
 * Runs after capture stops: it reloads preferences, clears an error whose cause has been resolved,
 * and may then start a new capture.
 */
package app.dictation

import com.lantarix.voicekeyboard.R

class ErrorStateHandler(
    val manager: DictationOrchestrator,
) {
    suspend fun run() {
        manager.loadPreferences()
        manager.onCaptureStopped()

        // Clear error state if conditions have been resolved
        val curState = manager.state
        if (curState is ErrorState) {
            if (curState.reasonRes == R.string.error_mic_permission && manager.hasRecordPermission()) {
                manager.setState(IdleState.INSTANCE)
            }
            if (curState.reasonRes == R.string.error_api_key_missing) {
                val settings = manager.currentSettings
                if (settings?.apiKey?.isNotBlank() == true) {
                    manager.setState(IdleState.INSTANCE)
                }
            }
        }

        // Auto-start capture if autoSave is enabled
        if (manager.currentSettings?.autoSave == true && manager.settingsLoaded) {
            // This runs after the error checks, so an error cleared above can lead straight to a
            // new capture. Any other state, a missing permission or a refused canStartCapture
            // skips it.
            if (manager.state is IdleState && manager.hasRecordPermission() && manager.canStartCapture()) {
                manager.beginCapture(false)
            }
        }
    }
}
