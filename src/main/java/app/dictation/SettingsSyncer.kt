package app.dictation

import androidx.datastore.preferences.core.edit
import app.settings.ToggleStates
import app.settings.ToggleStatesWriter
import app.settings.dataStore

class SettingsSyncer(
    val manager: DictationOrchestrator,
    val settings: ToggleStates,
) {
    suspend fun run() {
        // One DataStore edit; an IOException from it reaches the caller.
        manager.preferenceStore.context.dataStore.edit(ToggleStatesWriter(settings))
    }
}
