package app.setup

import androidx.datastore.preferences.core.edit
import app.settings.SetBooleanPrefCoroutineBlock
import app.settings.PrefsRepository
import app.settings.getSettingsStore

/**
 * Stores enabled through one edit of the settings store.
 */
class SetBooleanPrefCoroutine(
    private val preferenceStore: PrefsRepository,
    private val enabled: Boolean,
) {
    /**
     * Suspends until the edit returns.
     */
    suspend fun run() {
        preferenceStore.context.getSettingsStore().edit(SetBooleanPrefCoroutineBlock(enabled))
    }
}
