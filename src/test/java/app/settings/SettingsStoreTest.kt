/*
 * Checks that settings written to the one settings store by the screens' writer objects come back
 * through PrefsRepository's loaders, that on-disk key names and the silence pause's clamping hold,
 * and that legacy SharedPreferences files migrate into the store. The store lives for the whole
 * process, so clear() empties it before each test, and restoreLocale() puts back the default
 * locale that the language test changes. Writers are applied through write(), one edit per writer,
 * in argument order, so a later writer sees what the earlier ones stored.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import app.locale.PromptDefaults
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The one settings store: the screens' writers, PrefsRepository's readers, the legacy-file migration. */
@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
  /**
   * The Robolectric application context, used both to reach the store and to open the legacy
   * SharedPreferences files.
   */
  private val context: Context = RuntimeEnvironment.getApplication()
  private val repository = PrefsRepository(context)
  /**
   * Captured when the test instance is built, before any test calls Locale.setDefault, so the
   * value restored afterwards is the runner's own default.
   */
  private val locale = Locale.getDefault()

  // The store is one per process, so each test starts from an empty one.
  @Before fun clear() = runBlocking<Unit> { SettingsStore.getStore(context).edit { it.clear() } }

  /**
   * Without this, the Russian or German default set by the language test would change the default
   * language and prompt that later tests read.
   */
  @After fun restoreLocale() = Locale.setDefault(locale)

  /**
   * Covers the unchecked cast below: each writer is handed to edit as its transform, and one that
   * is not such a function fails with ClassCastException only when it is applied.
   */
  @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
  private suspend fun write(vararg writers: Any) {
    for (writer in writers) SettingsStore.getStore(context).edit(writer as suspend (MutablePreferences) -> Unit)
  }

  /**
   * A full snapshot is stored first, then nine single-field setters run, and only the six voice
   * fields they touch differ from the snapshot. The terminal flag, the saved-actions side and the
   * vocabulary are read through other repository members and leave loadVoiceSettings unchanged.
   */
  @Test fun screenWritersReadBackThroughTheRepository() = runBlocking {
    // Positional fields; the read-back must equal this object exactly, so every field round-trips,
    // including the pause of 1500, which is already inside 300..3000 and a whole tenth of a
    // second.
    val settings = Settings("key-1", "https://stt.example/v1", "whisper-x", "de", "fr", true, false, "Names: Ada.",
      false, false, false, 1500, true, false, true)
    write(SettingsSnapshotWriter(settings, null))
    assertEquals(settings, repository.loadVoiceSettings())

    write(SetRecordingSounds(true, null), SetSingleWordStripPunct(true, null), SetReturnToPreviousKeyboard(true, null), SetSilenceAutoStopEnabled(true, null),
      ClampedIntWriter(2400, null), SetActiveLanguage("it", null), SetTerminalVisible(true, null), SetSavedActionsLeft(true, null),
      SetPostprocessingVocabulary("Ada\nGrace", null))
    assertEquals(settings.copy(recordingSounds = true, singleWordStripPunct = true, returnToPreviousKeyboard = true,
      silenceAutoStopEnabled = true, silenceAutoStopPauseMs = 2400, activeLanguage = "it"), repository.loadVoiceSettings())
    assertTrue(repository.loadPostprocessing().terminalVisible)
    assertTrue(repository.savedActionsLeftFlow.first())
    assertEquals("Ada\nGrace", repository.loadPostprocessingVocabulary())
  }

  // Values already on disk are read under their stored names, and setMicPermissionDeniedForever
  // writes the denied-forever flag.
  @Test fun storedNamesAreTheOnesRead() = runBlocking {
    // Writes raw keys directly, bypassing the writers, so the names that existing installs hold on
    // disk stay the ones the loaders read; renaming a key would leave those values unread.
    SettingsStore.getStore(context).edit {
      it[stringPreferencesKey("api_key")] = "k"
      it[booleanPreferencesKey("recording_sounds")] = true
      it[booleanPreferencesKey("microphone_haptics")] = true
      it[stringPreferencesKey("pp_prompt_suffix")] = "S"
    }
    val settings = repository.loadVoiceSettings()
    assertEquals("k", settings.apiKey)
    assertTrue(settings.recordingSounds && settings.microphoneHaptics)
    assertEquals("S", repository.loadPostprocessing().promptSuffix)
    repository.setMicPermissionDeniedForever(true)
    assertTrue(repository.isMicPermissionDeniedForever())
  }

  @Test fun pauseIsClampedAndRoundedToTenthsOfASecond() = runBlocking {
    // Each value goes through the clamping writer and is read back: 0 rises to the floor of 300,
    // 1249 rounds down to 1200, 1250 rounds up to 1300 and 5000 falls to the ceiling of 3000.
    val stored = listOf(0, 1249, 1250, 5000).map { ms ->
      write(ClampedIntWriter(ms, null))
      repository.loadVoiceSettings().silenceAutoStopPauseMs
    }
    assertEquals(listOf(300, 1200, 1300, 3000), stored)
    // A value of 40 already stored below the floor still reads as 300, so clamping also happens on
    // read, not only when writing.
    SettingsStore.getStore(context).edit { it[intPreferencesKey("silence_auto_stop_pause_ms")] = 40 }
    assertEquals(300, repository.loadVoiceSettings().silenceAutoStopPauseMs)
  }

  @Test fun legacyThemeOrAdvancedOptionsFileMigrates() = runBlocking {
    val stored = emptyPreferences()
    @Suppress("UNCHECKED_CAST")
    fun migration() = (LegacyMigrationsProducer.INSTANCE.invoke(context) as List<*>).single() as DataMigration<Preferences>
    // With an empty store and neither legacy file holding data, no migration is due.
    assertFalse(migration().shouldMigrate(stored))
    context.getSharedPreferences("theme_prefs", 0).edit().putString("app_theme", "dark").commit()
    val fromTheme = migration()
    context.getSharedPreferences("theme_prefs", 0).edit().clear().commit()
    context.getSharedPreferences("advanced_options", 0).edit().putBoolean("compact_terminal", true).commit()
    val fromOptions = migration()
    assertTrue(fromTheme.shouldMigrate(stored) && fromOptions.shouldMigrate(stored))
    // The legacy values move into the store under their own names; one already stored is kept.
    context.getSharedPreferences("theme_prefs", 0).edit().putString("app_theme", "dark").commit()
    context.getSharedPreferences("advanced_options", 0).edit().putBoolean("recognition_enabled", true).commit()
    // The store already holds recognition_enabled = false while the legacy file says true; the
    // result keeps false, and adds app_theme and compact_terminal under their legacy names.
    val migrated = fromOptions.migrate(preferencesOf(booleanPreferencesKey("recognition_enabled") to false))
    assertEquals(mapOf("app_theme" to "dark", "compact_terminal" to true, "recognition_enabled" to false),
      migrated.asMap().mapKeys { it.key.name })
    // migrate alone leaves the legacy file's entry in place.
    assertTrue(context.getSharedPreferences("advanced_options", 0).getBoolean("compact_terminal", false))
  }

  @Test fun languageAndPromptDefaultToTheSystemLanguage() = runBlocking {
    // Russian has a default prompt, so both language and prompt follow the locale.
    Locale.setDefault(Locale("ru", "RU"))
    val russian = repository.loadVoiceSettings()
    assertEquals("ru", russian.language)
    // The !! requires PromptDefaults to have a Russian entry; without one the test fails with a
    // NullPointerException rather than an assertion.
    assertEquals(PromptDefaults.forLanguage("ru")!!.prompt, russian.prompt)
    // German falls back to language "en" with an empty prompt.
    Locale.setDefault(Locale.GERMANY)
    val unoffered = repository.loadVoiceSettings()
    assertEquals("en", unoffered.language)
    assertEquals("", unoffered.prompt)
  }
}
