/*
 * Runs the save while holding VocabularyActivity's shared mutex, so guarded saves never overlap.
 * It then calls commitSuccess, or on failure logs, calls commitFailure and shows a toast.
 */
package app.vocabulary

import android.content.Context
import android.widget.Toast
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock
import app.logging.AppLogger

internal suspend fun SaveDictionaryCoroutine(
    commitSuccess: () -> Unit,
    commitFailure: () -> Unit,
    context: Context,
    vocabErrorMessage: String,
    save: suspend () -> Unit
) {
    try {
        VocabularyActivity.mutex.withLock {
            save()
        }
        commitSuccess()
    } catch (e: Exception) {
        // Cancellation is rethrown so it is never reported as a failed save.
        if (e is CancellationException) throw e
        AppLogger.w("Dictionary", "Could not save dictionary settings", e)
        commitFailure()
        Toast.makeText(
            context,
            vocabErrorMessage,
            Toast.LENGTH_LONG,
        ).show()
    }
}
