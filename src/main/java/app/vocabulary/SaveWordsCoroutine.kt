package app.vocabulary

import androidx.datastore.preferences.core.edit
import app.settings.PrefsRepository
import app.settings.SettingsStore

internal suspend fun SaveWordsCoroutine(
    prefsRepository: PrefsRepository,
    wordsText: String
) {
    // Stores wordsText exactly as given, without the cleanup that SaveVocabularyCoroutine applies.
    SettingsStore.getStore(prefsRepository.context).edit { prefs ->
        prefs[app.settings.PreferenceKeys.VOCABULARY] = wordsText
    }
}
