/*
 * Waits for the given job, if there is one, to finish. It then saves the silence auto-stop flag to
 * the preferences DataStore.
 */
package app.dictation

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.logging.AppLogger
import app.settings.SetSilenceAutoStopEnabled
import app.settings.dataStore
import kotlinx.coroutines.Job
import java.io.IOException

class SilenceAutoStop(
    val recognizer: Job?,
    val manager: DictationOrchestrator,
    val silent: Boolean,
) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        recognizer?.join()
        try {
            manager.preferenceStore.context.dataStore.edit(SetSilenceAutoStopEnabled(silent, null) as suspend (MutablePreferences) -> Unit)
        } catch (error: IOException) {
            AppLogger.warn("Orchestrator", "Could not save silence auto-stop: ${error.javaClass.simpleName}")
        }
    }
}
