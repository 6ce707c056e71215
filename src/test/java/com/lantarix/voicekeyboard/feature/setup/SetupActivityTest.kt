package com.lantarix.voicekeyboard.feature.setup

import app.audio.PcmCaptureTest.FedSource
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import app.locale.PromptDefaults
import java.time.Duration
import android.widget.CompoundButton
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.di.AppModule
import app.settings.PreferenceKeys
import app.settings.PrefsRepository
import app.settings.SettingsStore
import app.transcription.WavProbe
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/** The setup screen: the form from and into the store, Apply's credential test, the test recording and its language, the vocabulary entry, the switches, the language spinner, the microphone button, recreation. */
@RunWith(RobolectricTestRunner::class)
class SetupActivityTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Reads the store directly, so assertions check what was persisted and not what the form shows.
   */
  private val repository = PrefsRepository(app)
  private lateinit var server: StandInServer

  @Before fun setUp() {
    // Port 0 picks a free port. The form is filled from apiBase().
    server = StandInServer.start(0)
    AppModule.appContext = app
    // A write queued by an earlier test's screen is not waited for.
    SetupActivity.pendingSettingsWrite = null
    // Onboarding answered, so no start-up dialog shows.
    onMain { SettingsStore.getStore(app).edit { it.clear(); it[PreferenceKeys.MIC_DISCLOSURE_ACCEPTED] = true; it[PreferenceKeys.UPDATE_CONSENT_SHOWN] = true } }
  }

  @After fun tearDown() {
    // Removes any fed audio source, so a later test does not record it.
    ShadowAudioRecord.clearSource()
    server.stop()
  }

  private fun open(intent: Intent? = null): SetupActivity {
    val activity = Robolectric.buildActivity(SetupActivity::class.java, intent).setup().get()
    // The form fills asynchronously. This flag marks the moment its fields hold the stored values.
    waitUntil { activity.preferencesLoaded }
    return activity
  }

  private fun SetupActivity.status() = findViewById<TextView>(R.id.txtApiStatus)!!.text.toString()

  /** The stand-in's speech service in the form. */
  private fun SetupActivity.fill(key: String) {
    editApiKey.setText(key)
    editEndpoint.setText(server.apiBase())
    editModel.setText("standin-transcribe")
  }

  private fun apply(activity: SetupActivity, key: String): String {
    activity.fill(key)
    activity.btnApply.performClick()
    // Apply disables its button while saving and testing. Here, its return marks the end of both
    // steps.
    waitUntil { activity.btnApply.isEnabled }
    return activity.status()
  }

  /**
   * No job queued counts as done; otherwise the wait lasts until the queued write completes.
   */
  private fun writesDone() = waitUntil { SetupActivity.pendingSettingsWrite?.isCompleted ?: true }

  @Test fun launcherOpensTheFormFilledFromTheStore() {
    // No endpoint is stored, so the form must show the default_endpoint string alongside the
    // stored key, model and language.
    onMain { SettingsStore.getStore(app).edit { it[PreferenceKeys.API_KEY] = "k1"; it[PreferenceKeys.MODEL] = "m1"; it[PreferenceKeys.LANGUAGE] = "de" } }
    // The launcher intent must resolve to this screen.
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(SetupActivity::class.java.name, launcher.component!!.className)
    val activity = open(launcher)
    assertEquals(listOf("k1", app.getString(R.string.default_endpoint), "m1", "de"),
      listOf(activity.editApiKey, activity.editEndpoint, activity.editModel, activity.editLanguage).map { it.text.toString() })
  }

  @Test fun applyStoresTheFormTestsTheKeyAndTheFormReloads() {
    val status = apply(open(), StandInServer.API_KEY)
    assertEquals(app.getString(R.string.settings_saved) + " " + StandInServer.describeAudio(WavProbe.sampleBytes(), "wav"), status)
    assertEquals(listOf("POST /v1/audio/transcriptions"), server.requestLog())
    // A fresh screen loading the same values shows that Apply persisted them.
    val reloaded = open()
    assertEquals(listOf(StandInServer.API_KEY, server.apiBase(), "standin-transcribe"),
      listOf(reloaded.editApiKey, reloaded.editEndpoint, reloaded.editModel).map { it.text.toString() })
  }

  @Test fun wrongKeyShowsTheServiceError() {
    val status = apply(open(), "wrong")
    assertTrue(status, status.startsWith(app.getString(R.string.settings_saved) + " " + app.getString(R.string.status_error, "Remote test failed (401)")))
  }

  // An empty key is still stored, and the credential test stops before any request.
  @Test fun emptyKeyIsSavedAndReportedWithoutARequest() {
    // Whitespace-only input stands for an empty key; it comes back as "" from the repository.
    val status = apply(open(), "  ")
    assertEquals(app.getString(R.string.settings_saved) + " " + app.getString(R.string.status_error, "API key is required"), status)
    assertEquals(emptyList<String>(), server.requestLog())
    assertEquals("", onMain { repository.loadVoiceSettings() }.apiKey)
  }

  // Over a stored language, the typed one is sent by the test recording and, once applied, by dictation.
  @Test fun testRecordingIsTranscribedInTheTypedLanguageAndShown() {
    // A stored "de" shows that the typed "fr" overrides it.
    onMain { SettingsStore.getStore(app).edit { it[PreferenceKeys.LANGUAGE] = "de" } }
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    // One second of a 220 Hz voiced sound with a syllable-like swell, 16 kHz mono.
    val pcm = ShortArray(16000) { i -> (9000 * Math.sin(Math.PI * i / 16000) * Math.sin(2 * Math.PI * 220 * i / 16000.0)).toInt().toShort() }
    // The capture reads these samples through ShadowAudioRecord. The envelope sin(πi/16000) peaks
    // at i = 8000, so the largest sample is near 9000.
    val source = FedSource(pcm)
    ShadowAudioRecord.setSource(source)
    val activity = open()
    activity.fill(StandInServer.API_KEY)
    activity.editLanguage.setText("fr")
    // The first click starts the recording and the second one, after every sample has been read,
    // stops it.
    activity.btnTestRecord.performClick()
    waitUntil { source.drained() }
    activity.btnTestRecord.performClick()
    // Both conditions are needed: the button comes back, and the transcript is shown.
    waitUntil { activity.btnTestRecord.isEnabled && activity.txtTestResult.text.isNotEmpty() }
    assertEquals("Heard 1.0 seconds of a moderate tone near 220 hertz.", activity.txtTestResult.text.toString())
    assertEquals(app.getString(R.string.test_status_success), activity.findViewById<TextView>(R.id.txtTestStatus)!!.text.toString())
    // (?s) lets the pattern cross lines. The first request's multipart language field must hold
    // fr.
    assertTrue(server.requestBodies()[0].matches(Regex("(?s).*name=\"language\".*?\r\n\r\nfr\r\n.*")))
    activity.btnApply.performClick()
    waitUntil { activity.btnApply.isEnabled }
    // Once applied, the typed language is what dictation resolves.
    assertEquals("fr", onMain { repository.loadVoiceSettings() }.resolvedLanguage)
  }

  // Each switch stores its own setting, and only that one.
  @Test fun eachSwitchStoresItsSetting() {
    val activity = open()
    // The whole settings object is the baseline. Each click should change exactly one field of it.
    var expected = onMain { repository.loadVoiceSettings() }
    val switches: List<Pair<CompoundButton, (Boolean) -> Unit>> = listOf(
      activity.switchAutoRecord to { on -> expected = expected.copy(autoRecord = on) },
      activity.switchRecordingSounds to { on -> expected = expected.copy(recordingSounds = on) },
      activity.switchMicrophoneHaptics to { on -> expected = expected.copy(microphoneHaptics = on) },
      activity.switchReturnToPreviousKeyboard to { on -> expected = expected.copy(returnToPreviousKeyboard = on) },
      activity.switchSilenceAutoStop to { on -> expected = expected.copy(silenceAutoStopEnabled = on) },
      activity.switchAutoSendAfterSilence to { on -> expected = expected.copy(autoSendAfterSilenceEnabled = on) },
      activity.switchAddSpace to { on -> expected = expected.copy(addTrailingSpace = on) },
      activity.switchSingleWordStripPunct to { on -> expected = expected.copy(singleWordStripPunct = on) },
    )
    for ((switch, change) in switches) {
      switch.performClick()
      // The expected copy takes the switch's new state, whichever way the click turned it.
      change(switch.isChecked)
      writesDone()
      // Comparing the whole object catches a switch that also changes another setting.
      assertEquals(expected, onMain { repository.loadVoiceSettings() })
    }
    // This setting lives outside VoiceSettings, so it is read from its own flow, and the voice
    // settings must stay unchanged.
    activity.switchSavedActionsLeft.performClick()
    writesDone()
    assertEquals(true, onMain { repository.savedActionsLeftFlow.first() })
    assertEquals(expected, onMain { repository.loadVoiceSettings() })
  }

  private fun select(activity: SetupActivity, spinner: Int, position: Int) {
    activity.findViewById<Spinner>(spinner)!!.setSelection(position)
    // The selection is reported on the next layout pass.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  // The spinners' first report stores and recreates nothing; a language choice is stored and applied:
  // Русский recreates the screen with the Russian strings, English brings English back.
  @Test fun languageChoiceIsStoredAndApplied() {
    // The controller is kept because recreation replaces the activity; controller.get() returns
    // the current one.
    val controller = Robolectric.buildActivity(SetupActivity::class.java).setup()
    val first = controller.get()
    waitUntil { first.preferencesLoaded }
    // Lets the spinners make their first selection report. The next assertion checks that this
    // report neither recreated the screen nor stored a theme.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    assertFalse(first.isDestroyed || app.getSharedPreferences("theme_prefs", 0).contains("app_theme"))
    // The index is found by language code, so it follows the order of PromptDefaults.languages.
    select(first, R.id.spinnerUiLanguage, PromptDefaults.languages.indexOfFirst { it.code == "ru" })
    // The choice is stored in locale_prefs under ui_language before the screen is recreated.
    assertEquals("ru", app.getSharedPreferences("locale_prefs", 0).getString("ui_language", null))
    assertTrue(first.isDestroyed)
    val russian = controller.get()
    // The new instance runs under a Russian locale, so its strings come from Russian resources.
    assertEquals("ru", russian.resources.configuration.locales[0].language)
    waitUntil { russian.preferencesLoaded }
    assertEquals("Дополнительные настройки", russian.findViewById<TextView>(R.id.btnAdvanced)!!.text.toString())
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    select(russian, R.id.spinnerUiLanguage, PromptDefaults.languages.indexOfFirst { it.code == "en" })
    // Switching back stores English and recreates again; controller.get() is that newest screen.
    assertEquals("Advanced settings", controller.get().findViewById<TextView>(R.id.btnAdvanced)!!.text.toString())
  }

  // Without the permission the microphone screen opens; with it, the app's system settings are offered.
  @Test fun microphoneButtonAsksOrOffersTheSettings() {
    val activity = open()
    activity.findViewById<View>(R.id.btnMicrophone)!!.performClick()
    // Without the permission, the button starts the microphone screen.
    assertEquals(MicrophonePermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    activity.findViewById<View>(R.id.btnMicrophone)!!.performClick()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // Runs what the dialog's positive button queued, so the started intent is recorded.
    shadowOf(Looper.getMainLooper()).idle()
    val settings = shadowOf(activity).nextStartedActivity
    // Action and data are compared together as one pair.
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:" + app.packageName, settings.action to settings.dataString)
  }

  // The recognition section's vocabulary entry opens the vocabulary screen.
  @Test fun vocabularyEntryOpensTheVocabularyScreen() {
    val activity = open()
    // The recognition details are opened first; the vocabulary entry is clicked after that.
    activity.findViewById<View>(R.id.btnRecognitionDetails)!!.performClick()
    activity.findViewById<View>(R.id.btnVocabulary)!!.performClick()
    assertEquals(VocabularyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
  }

  // A recreated screen keeps its expanded sections and the form text not yet applied.
  @Test fun recreationKeepsSectionsAndUnappliedText() {
    val controller = Robolectric.buildActivity(SetupActivity::class.java).setup()
    waitUntil { controller.get().preferencesLoaded }
    // Expands the diagnostics section and leaves the about section collapsed.
    controller.get().findViewById<View>(R.id.btnDiagnostics)!!.performClick()
    controller.get().editApiKey.setText("typed")
    // recreate() saves and restores instance state, as a configuration change would.
    controller.recreate()
    val recreated = controller.get()
    waitUntil { recreated.preferencesLoaded }
    assertEquals(View.VISIBLE, recreated.findViewById<View>(R.id.diagnosticsOptions)!!.visibility)
    assertEquals(View.GONE, recreated.findViewById<View>(R.id.aboutOptions)!!.visibility)
    // The typed key is kept even though Apply was never clicked.
    assertEquals("typed", recreated.editApiKey.text.toString())
  }
}
