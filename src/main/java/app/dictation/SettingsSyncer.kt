/*
 * Writes the given toggle states into the app's preferences DataStore in one edit transaction,
 * using a ToggleStatesWriter as the edit block.
 */
package app.dictation

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.ToggleStates
import app.settings.ToggleStatesWriter
import app.settings.dataStore

class SettingsSyncer(
    val manager: DictationOrchestrator,
    val settings: ToggleStates,
) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        manager.preferenceStore.context.dataStore.edit(ToggleStatesWriter(settings, null) as suspend (MutablePreferences) -> Unit)
    }
}
