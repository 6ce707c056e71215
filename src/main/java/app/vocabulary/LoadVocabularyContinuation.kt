/*
 * Reads saved vocabulary words, postprocessing text and replacement rules under the activity's
 * shared mutex. It then fills the word and rule lists and the post editor, marks the screen ready,
 * refreshes its views and restores any saved scroll state once. Cancellation propagates; other
 * failures are logged, shown as a toast and close the activity.
 */
package app.vocabulary

import android.widget.Toast
import app.logging.AppLogger
import app.settings.PrefsRepository
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

internal suspend fun VocabularyActivity.loadVocabulary(prefs: PrefsRepository) {
  try {
    val savedWords: String
    val savedPost: String
    val savedReplacements: List<Rule>
    VocabularyActivity.mutex.withLock {
      savedWords = prefs.loadVocabulary()
      savedPost = prefs.loadPostprocessingVocabulary()
      savedReplacements = prefs.loadTextReplacements() as List<Rule>
    }
    words.clear()
    // Splits on newlines, trims and drops blanks, so " a\n\n b " gives [a, b].
    words.addAll(savedWords.split('\n').map(String::trim).filter(String::isNotEmpty))
    // Text kept in postText wins over the stored value once, then is cleared.
    savedPost.also { this.savedPost = it }.also { editPost.setText(postText ?: it) }.also { postText = null }
    replacements.clear()
    replacements.addAll(savedReplacements)
    ready = true
    refreshSection()
    updateCounters()
    // The restore is posted to the list's queue, and the state is cleared so it applies only once.
    scrollState?.let { state -> recycler.post { recycler.layoutManager?.onRestoreInstanceState(state) } }.also { scrollState = null }
  } catch (exception: CancellationException) {
    throw exception
  } catch (exception: Exception) {
    AppLogger.error("Dictionary", "Could not load dictionaries", exception)
    Toast.makeText(this, R.string.saved_texts_action_failed, Toast.LENGTH_SHORT).show()
    finish()
  }
}
