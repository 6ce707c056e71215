package app.setup

import app.settings.PrefsRepository
import app.settings.getSettingsStore
import com.lantarix.voicekeyboard.feature.setup.SetupActivity
import kotlinx.coroutines.flow.first

/**
 * Brings the stored settings up to date before the setup screen reads them: the first read of
 * the settings store runs its migrations (the legacy shared preferences, see SettingsStore).
 */
internal object SettingsMigrator {
    suspend fun migrate(activity: SetupActivity, preferenceStore: PrefsRepository) {
        preferenceStore.context.getSettingsStore().data.first()
    }
}
