package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

// The other names the callers use for the one settings store, SettingsStore.getStore.

fun Context.getSettingsStore(): DataStore<Preferences> = SettingsStore.getStore(this)

val Context.dataStore: DataStore<Preferences> get() = SettingsStore.getStore(this)

val Context.store: DataStore<Preferences> get() = SettingsStore.getStore(this)

fun store(context: Context): DataStore<Preferences> = SettingsStore.getStore(context)

// Stores the replacement rules, already encoded as JSON.
fun MutablePreferences.writeRules(rules: String) {
    this[PreferenceKeys.TEXT_REPLACEMENTS] = rules
}
