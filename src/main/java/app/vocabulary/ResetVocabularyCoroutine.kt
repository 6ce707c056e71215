package app.vocabulary

import androidx.datastore.preferences.core.edit
import app.settings.PrefsRepository
import app.settings.SettingsStore

internal suspend fun ResetVocabularyCoroutine(
    prefsRepository: PrefsRepository,
    resetText: String
) {
    // Stores resetText exactly as given, without the cleanup that saving applies.
    SettingsStore.getStore(prefsRepository.context).edit { prefs ->
        prefs[app.settings.PreferenceKeys.VOCABULARY] = resetText
    }
}
