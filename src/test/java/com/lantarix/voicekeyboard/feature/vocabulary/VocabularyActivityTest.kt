/*
 * Robolectric tests that drive VocabularyActivity against the real preference store and check both
 * the screen and what PrefsRepository reads back. Each test starts from a cleared store, opens the
 * activity and waits until it reports ready. Sections are switched by calling the spinner's
 * listener, then the main looper is drained. Persistence is checked by polling the store and by
 * destroying the controller and opening a fresh activity.
 */
package com.lantarix.voicekeyboard.feature.vocabulary

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import app.di.AppModule
import app.settings.PrefsRepository
import app.settings.SettingsStore
import app.vocabulary.Rule
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The vocabulary screen over the settings store: words, post-processing text, replacement rules. */
@RunWith(RobolectricTestRunner::class)
class VocabularyActivityTest {
  private val app: Application = RuntimeEnvironment.getApplication()
  /**
   * A getter, so each read builds a new PrefsRepository over the application context.
   */
  private val repository get() = PrefsRepository(app)

  @Before fun clear() {
    AppModule.appContext = app
    // Clearing every key gives each test empty words, post-processing text and rules, so one
    // test's saves cannot leak into the next.
    runBlocking(Dispatchers.IO) { SettingsStore.getStore(app).edit { it.clear() } }
  }

  /**
   * Blocks until the suspending read returns, so plain assertions and waitUntil can poll stored
   * values.
   */
  private fun <T> read(block: suspend PrefsRepository.() -> T): T = runBlocking(Dispatchers.IO) { repository.block() }

  /**
   * setup() runs the activity through create, start and resume; the wait then holds until the
   * activity sets ready.
   */
  private fun open(): ActivityController<VocabularyActivity> =
    Robolectric.buildActivity(VocabularyActivity::class.java).setup().also { c -> waitUntil { c.get().ready } }

  private fun VocabularyActivity.select(section: Int) {
    // Position and id are both the section index: 0 words, 1 post-processing text, 2 replacement
    // rules.
    spinner.onItemSelectedListener!!.onItemSelected(spinner, null, section, section.toLong())
    // Drains work the selection posted, so visibility is settled before the asserts.
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test fun eachSectionShows() {
    val activity = open().get()
    assertTrue(activity.editWord.isShown)
    activity.select(1)
    assertTrue(activity.editPost.isShown)
    assertFalse(activity.editWord.isShown)
    activity.select(2)
    assertTrue(activity.editFrom.isShown)
    assertEquals(2, activity.sectionIndex)
  }

  @Test fun wordIsAddedAndBadWordsAreRefused() {
    val activity = open().get()
    // Surrounding spaces are trimmed, so " Ada " is kept as "Ada".
    activity.editWord.setText(" Ada ")
    activity.addWord.performClick()
    assertEquals(listOf("Ada"), activity.words)
    // The save frees the shared lock on the main looper; a lock left held would stall the next load.
    waitUntil { read { loadVocabulary() } == "Ada" && !VocabularyActivity.mutex.isLocked }

    activity.editWord.setText("Ada")
    activity.addWord.performClick()
    assertEquals(activity.getString(R.string.vocabulary_error_duplicate), activity.editWord.error)
    // A comma is refused as a separator, and neither refused input changes the list.
    activity.editWord.setText("Ada, Grace")
    activity.addWord.performClick()
    assertEquals(activity.getString(R.string.vocabulary_error_separator), activity.editWord.error)
    assertEquals(listOf("Ada"), activity.words)
  }

  @Test fun postProcessingTextIsSavedAndReloaded() {
    val controller = open()
    val activity = controller.get()
    activity.select(1)
    // Expected result "Kubernetes\nKafka": the blank line is dropped and both ends are trimmed.
    activity.editPost.setText(" Kubernetes\n\nKafka ")
    activity.savePost.performClick()
    // The save finishes asynchronously, so this waits for the saving flag to clear before reading.
    waitUntil { !activity.saving }
    assertEquals("Kubernetes\nKafka", activity.savedPost)
    assertEquals("Kubernetes\nKafka", read { loadPostprocessingVocabulary() })
    // Post-processing text is stored under its own key; the word vocabulary stays empty.
    assertEquals("", read { loadVocabulary() })
    controller.pause().stop().destroy()

    // A fresh activity loads the stored text back into the editor.
    assertEquals("Kubernetes\nKafka", open().get().editPost.text.toString())
  }

  @Test fun ruleIsAddedInvalidOnesRefusedAndRulesSurviveARestart() {
    val controller = open()
    val activity = controller.get()
    activity.select(2)
    activity.editFrom.setText("teh")
    activity.editTo.setText("the")
    activity.addReplacement.performClick()
    assertEquals(listOf(Rule("teh", "the")), activity.replacements)

    // "TEH" counts as a duplicate of "teh", so the rule check ignores case.
    activity.editFrom.setText("TEH")
    activity.editTo.setText("then")
    activity.addReplacement.performClick()
    assertEquals(activity.getString(R.string.vocabulary_error_duplicate), activity.editFrom.error)
    // The control character U+0007 in the source text is refused as invalid.
    activity.editFrom.setText("bell\u0007")
    activity.addReplacement.performClick()
    assertEquals(activity.getString(R.string.dictionary_replacement_invalid), activity.editFrom.error)
    assertEquals(listOf(Rule("teh", "the")), activity.replacements)

    // Waits for the write to land before destroying, so the next activity cannot load an older
    // store.
    waitUntil { read { loadTextReplacements() } == listOf(Rule("teh", "the")) }
    controller.pause().stop().destroy()
    assertEquals(listOf(Rule("teh", "the")), open().get().replacements)
  }

  @Test fun leavingWithUnsavedTextAsksFirst() {
    val activity = open().get()
    activity.select(1)
    activity.editPost.setText("unsaved")
    // With unsaved text, back shows a dialog instead of finishing.
    activity.onBackPressedDispatcher.onBackPressed()
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    assertTrue(dialog.isShowing)
    assertFalse(activity.isFinishing)
    // The negative button discards the text and lets the activity finish.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle() // the dialog hands button clicks on through the main looper
    assertTrue(activity.isFinishing)
  }
}
