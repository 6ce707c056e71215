package app.setup

import com.lantarix.voicekeyboard.feature.setup.SetupActivity

/**
 * Runs [SettingsMigrator] against this activity's preference store.
 */
internal suspend fun SetupActivity.migratePreferences() {
    // Suspends until the migrator returns, so preference reads placed after this call see the
    // migrated values.
    SettingsMigrator.migrate(this, preferenceStore)
}
