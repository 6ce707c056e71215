/*
 * Saves a text-only result as a dictation and then asks the pending-transcripts store to run audio
 * cleanup for that id on the store's own dispatcher. A cleanup failure is only logged, while a
 * save failure shows an error message. The finally block always releases the saving marker and
 * re-enables the save button, but only for the result id the panel still holds.
 */
package app.dictation

import app.di.AppModule
import app.logging.AppLogger
import com.lantarix.voicekeyboard.R
import kotlinx.coroutines.withContext

class SaveTextOnlyResultCoroutine(
    private val resultId: String,
    private val text: String,
    private val presenter: TextActionsPanel,
    private val closeWhenDone: Boolean,
) {

    suspend fun run() {
        try {
            try {
                val co = AppModule.getPendingTranscripts();
                co.saveDictation(this.resultId, this.text, false, System.currentTimeMillis());
                // The panel may have moved on to another result, so saved is marked only while the
                // ids match.
                if (this.presenter.resultId == this.resultId) {
                    this.presenter.resultSaved = true;
                }
                // Cleanup runs only after a successful save, and its failure does not undo the
                // save.
                try {
                    val ackStore = AppModule.getPendingTranscripts();
                    withContext(ackStore.dispatcher) { ackStore.audioCleanup(resultId) };
                } catch (acknowledgementError: Exception) {
                    AppLogger.d("TextActions", "Could not acknowledge text-only saved result", null);
                }
                this.presenter.showMessage(R.string.text_actions_saved);
                // Closes only when requested and only while this result is still showing.
                if (this.closeWhenDone && !this.presenter.suspended && this.presenter.resultId == this.resultId && this.presenter.isVisible()) {
                    this.presenter.hide();
                }
            } catch (e: Exception) {
                AppLogger.d("TextActions", "Could not preserve completed preview", null);
                this.presenter.showMessage(R.string.text_actions_save_failed);
            }
        } finally {
            // Cleared only if no other save has taken the marker since.
            if (this.presenter.savingId == this.resultId) {
                this.presenter.savingId = null;
            }
            if (!this.presenter.suspended && this.presenter.resultId == this.resultId && this.presenter.isVisible()) {
                this.presenter.saveButton?.isEnabled = true;
                this.presenter.updateButtons();
            }
        }
    }
}
