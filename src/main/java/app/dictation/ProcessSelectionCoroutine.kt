/*
 * Runs one text action on selected text by merging both vocabularies into the prompt and sending
 * it to the API client. A non-blank reply moves the panel to PREVIEW with a fresh result id, and a
 * blank reply or an exception sends it back to CHOOSE with a failure message. In each case the
 * panel content is rebuilt only when the panel is not suspended and is visible.
 */
package app.dictation

import app.di.AppModule
import app.logging.AppLogger
import app.settings.ModelConfig
import app.vocabulary.RuleCodec
import com.lantarix.voicekeyboard.R
import java.util.UUID
import java.util.concurrent.CancellationException

class ProcessSelectionCoroutine(
    private val actionMode: TextActionMode,
    private val request: SelectedTextSnapshot,
    private val session: ModelConfig,
    private val selectedText: String,
    private val presenter: TextActionsPanel,
) {

    suspend fun run() {
        try {
            val ctx = AppModule.getPrefsRepository();
            val customCsv = ctx.loadPostprocessingVocabulary();
            val matchGrammar = ctx.loadVocabulary();
            // Custom postprocessing entries come first and the general vocabulary second in the
            // merge.
            val vocab = RuleCodec.joinSources(customCsv, matchGrammar);
            // Only TRANSLATE passes the session's target language, and every other mode passes
            // null.
            val message = AppModule.getApiClient().process(buildTextActionPrompt(this.actionMode, this.request.text, this.session, this.selectedText, vocab), this.session, if (this.actionMode == TextActionMode.TRANSLATE) this.session.translateLang else null);
            // A blank reply is treated the same as a thrown error.
            if (message.isBlank()) {
                this.presenter.state = RewriteStage.CHOOSE;
                this.presenter.showMessage(R.string.text_actions_failed);
            } else {
                this.presenter.resultText = message;
                // Each result gets a new random id, so a later save can check whether the panel
                // still shows this result.
                this.presenter.resultId = "text-action-" + UUID.randomUUID();
                // Each new result starts unsaved.
                this.presenter.resultSaved = false;
                this.presenter.state = RewriteStage.PREVIEW;
                this.presenter.showMessage(R.string.text_actions_result);
            }
            if (!this.presenter.suspended && this.presenter.isVisible()) {
                this.presenter.rebuildContent();
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not reported as a processing failure.
            throw e;
        } catch (e2: Exception) {
            AppLogger.d("TextActions", "Could not process selection", null);
            this.presenter.state = RewriteStage.CHOOSE;
            this.presenter.showMessage(R.string.text_actions_failed);
            if (!this.presenter.suspended && this.presenter.isVisible()) {
                this.presenter.rebuildContent();
            }
        }
    }
}
