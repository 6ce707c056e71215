/*
 * Reloads the orchestrator's preferences, then runs its capture-stopped handling.
 */
package app.dictation

class RunAfterCheck(private val orchestrator: CaptureOrchestrator) {

    suspend fun run() {
        orchestrator.loadPreferences()
        orchestrator.onCaptureStopped()
    }
}
