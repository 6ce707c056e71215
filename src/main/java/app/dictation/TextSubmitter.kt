/*
 * Saves the given text as the active language in the preferences DataStore, through a single edit
 * with a SetActiveLanguage block.
 */
package app.dictation

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.settings.SetActiveLanguage
import app.settings.dataStore

class TextSubmitter(
    val manager: DictationOrchestrator,
    val text: String,
) {
    @Suppress("CAST_NEVER_SUCCEEDS")
    suspend fun run() {
        manager.preferenceStore.context.dataStore.edit(SetActiveLanguage(text, null) as suspend (MutablePreferences) -> Unit)
    }
}
