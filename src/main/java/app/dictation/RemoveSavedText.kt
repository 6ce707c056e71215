/*
 * Removes one saved text from the store and releases its busy id on every exit. Failures other
 * than cancellation are logged and, unless the panel is locked, shown to the user.
 */
package app.dictation

import android.view.View
import app.logging.AppLogger
import com.lantarix.voicekeyboard.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class RemoveSavedText(
    private val manager: PendingTextsPanel,
    private val savedText: SavedText,
) {

    suspend fun run() {
        try {
            // The removal itself must finish even if the caller is cancelled.
            withContext(NonCancellable) { LoadSavedText(manager, savedText).run() }
            // Cleared only when it still points at this text, so a newer pending delete stays in
            // place.
            if (manager.pendingDeleteId == savedText.id) manager.pendingDeleteId = null
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            AppLogger.error("SavedTexts", "Could not remove saved text", error)
            if (!manager.locked) manager.showMessage(manager.context.getString(R.string.saved_texts_action_failed))
        } finally {
            PendingTextsPanel.removeBusyId(savedText.id)
            // Runs even after a failure, closing a visible overlay unless the panel is locked.
            if (!manager.locked && manager.overlay.visibility == View.VISIBLE) manager.hide()
        }
    }
}
