/*
 * Loads the voice settings from the preferences repository.
 */
package app.dictation

import app.settings.PrefsRepository

class ResolveSessionCoroutine(
    private val repository: PrefsRepository,
) {

    suspend fun run() = this.repository.loadVoiceSettings()
}
