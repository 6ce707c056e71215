package app.setup

import app.settings.SetBooleanPrefWriterBlock
import app.settings.PrefsRepository
import app.settings.getSettingsStore

/**
 * Stores enabled through one edit of the settings store.
 */
class SetBooleanPrefWriter(
    private val preferenceStore: PrefsRepository,
    private val enabled: Boolean,
) {
    suspend fun run() {
        preferenceStore.context.getSettingsStore().edit(SetBooleanPrefWriterBlock(enabled))
    }
}
