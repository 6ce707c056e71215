/*
 * Cleans vocabulary text and stores it in preferences.
 */
package app.vocabulary

import androidx.datastore.preferences.core.edit
import app.settings.PrefsRepository
import app.settings.SettingsStore

internal suspend fun SaveVocabularyCoroutine(
    prefsRepository: PrefsRepository,
    vocabularyText: String,
) {
    // Example: lines "  a ", "", " b", "a " become "a\nb", because blank lines are dropped, lines
    // trimmed and repeats removed.
    val trimmed = vocabularyText.lineSequence()
        .filter { it.isNotBlank() }
        .map { it.trim() }
        .distinct()
        .joinToString("\n")
    // Throws before writing if the result is over 20000 characters.
    require(trimmed.length <= 20000)
    SettingsStore.getStore(prefsRepository.context).edit { prefs ->
        prefs[app.settings.PreferenceKeys.POSTPROCESSING_VOCABULARY] = trimmed
    }
}
