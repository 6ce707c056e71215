/*
 * Clears the saved-texts store cache on its dispatcher. Any other failure is logged and, unless
 * the panel is locked, shown as a failed-action message.
 */
package app.dictation

import app.logging.AppLogger
import com.lantarix.voicekeyboard.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class LoadSavedTexts(private val manager: PendingTextsPanel) {

    suspend fun run() {
        try {
            val store = manager.store
            withContext(store.dispatcher) { store.clearCache() }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            AppLogger.error("SavedTexts", "Could not load saved texts", error)
            if (!manager.locked) manager.showMessage(manager.context.getString(R.string.saved_texts_action_failed))
        }
    }
}
