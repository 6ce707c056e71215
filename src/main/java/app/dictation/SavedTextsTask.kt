/*
 * Performs one action on a saved transcript, chosen by mode. Mode 0 removes it, mode 1 pastes it
 * and then removes it, and mode 2 copies it to the clipboard. Any other value records it as
 * pending deletion. Modes 0 and 1 first mark the entry busy through the panel, and the removal
 * runs in the panel's appScope.
 */
package app.dictation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.logging.AppLogger
import com.lantarix.voicekeyboard.R
import kotlinx.coroutines.launch

class SavedTextsTask(
    val owner: PendingTextsPanel,
    val entry: PendingTranscript,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                if (owner.markBusyIfStored(entry)) {
                    PendingTextsPanel.appScope.launch { RemoveSavedText(owner, entry).run() }
                }
            }
            1 -> {
                val context = owner.context
                val onActionError = owner.showMessage
                // When the panel does not mark the entry busy, no paste is attempted.
                if (!owner.markBusyIfStored(entry)) return
                val pasted = try {
                    owner.onPasteAction(entry)
                } catch (error: RuntimeException) {
                    PendingTextsPanel.removeBusyId(entry.id)
                    AppLogger.error("SavedTexts", "Could not insert saved text", error)
                    if (!owner.locked) onActionError(context.getString(R.string.saved_texts_action_failed))
                    return
                }
                // A successful paste hides the panel before the text is removed. A false result
                // keeps the text, clears its busy mark and reports the failed insert.
                if (pasted) {
                    owner.hide()
                    PendingTextsPanel.appScope.launch { RemoveSavedText(owner, entry).run() }
                } else {
                    PendingTextsPanel.removeBusyId(entry.id)
                    if (!owner.locked) {
                        onActionError(context.getString(R.string.saved_texts_insert_failed))
                    }
                }
            }
            2 -> {
                val showMessage = owner.showMessage
                val context = owner.context
                try {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(context.getString(R.string.saved_texts_title), entry.text),
                    )
                    // The success notice also goes through showMessage.
                    showMessage(context.getString(R.string.saved_texts_copied))
                } catch (error: RuntimeException) {
                    AppLogger.error("SavedTexts", "Could not copy saved text", error)
                    showMessage(context.getString(R.string.saved_texts_action_failed))
                }
            }
            else -> {
                // Stores the id as pendingDeleteId and re-renders the list. Nothing is removed
                // here.
                owner.pendingDeleteId = entry.id
                owner.renderTexts()
            }
        }
    }
}
