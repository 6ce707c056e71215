/*
 * Zero-argument action bound to a TextActionsPanel and an actionId; invoke runs perform, which
 * dispatches on the id to one panel operation. The apply and undo branches edit the host field
 * through the panel's input connection inside a batch edit. They then update the panel's stage,
 * selection offsets and last snapshot before rebuilding its content. Other ids hide the panel,
 * copy or save the result, open PostProcessingActivity, or start a fix, translate or custom
 * rewrite, and any unmatched id, negatives included, runs the custom rewrite.
 */
package app.dictation;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputConnection;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.postprocessing.PostProcessingActivity;

import app.logging.AppLogger;
import kotlin.jvm.functions.Function0;
import collections.i_2;

public final class TextActionRunner extends i_2 implements Function0 {

    public final int actionId;
    public final TextActionsPanel panel;

    public TextActionRunner(TextActionsPanel textActionsPanel, int actionId) {
        super(0);
        this.actionId = actionId;
        this.panel = textActionsPanel;
    }

    public final void perform() {
        switch (this.actionId) {
            case 0: {
                panel.analyzeOriginal();
                return;
            }
            case 1: {
                panel.hide();
                return;
            }
            case 2: {
                SelectedTextSnapshot selection = panel.selection;
                // Apply needs both a selection and a result; if either is null, nothing happens
                // and the panel is not rebuilt.
                if (selection != null) {
                    int start = selection.start();
                    String result = panel.resultText;
                    if (result != null) {
                        // When canApply is false, no edit is tried: the panel is marked
                        // selectionChanged, shows the notice and rebuilds.
                        if (!panel.canApply()) {
                            panel.selectionChanged = true;
                            panel.showMessage(R.string.text_actions_selection_changed);
                            panel.rebuildContent();
                        } else {
                            InputConnection inputConnection = panel.inputConnectionProvider.invoke();
                            // A null connection leaves the stage and content untouched.
                            if (inputConnection != null) {
                                boolean committed = false;
                                // The stage becomes APPLIED before editing and is set back to
                                // PREVIEW below if the commit returns false or throws.
                                panel.state = RewriteStage.APPLIED;
                                try {
                                    inputConnection.beginBatchEdit();
                                    // commitText replaces the editor's current selection or
                                    // composing text with the result, and setSelection then
                                    // reselects the inserted span; for example, start 10 and a
                                    // five-character result select 10..15.
                                    committed = inputConnection.commitText(result, 1);
                                    if (committed) {
                                        inputConnection.setSelection(start, result.length() + start);
                                    }
                                } catch (Exception exception) {
                                    AppLogger.d("TextActions", "Editor rejected replacement", null);
                                } finally {
                                    // endBatchEdit runs even after a failure so the batch opened
                                    // above is closed; its own exceptions are ignored.
                                    try {
                                        inputConnection.endBatchEdit();
                                    } catch (Exception exception) {}
                                }
                                if (committed) {
                                    // Setting end to start plus the result length satisfies the
                                    // snapshot's length requirement; before and after are copied
                                    // from the original selection.
                                    int end = result.length() + start;
                                    panel.lastSelection = new SelectedTextSnapshot(selection.editorSession(), selection.start(), end,
                                            result, selection.before(), selection.after());
                                    panel.selectionStart = start;
                                    panel.selectionEnd = result.length() + start;
                                } else {
                                    // A false or thrown commit rolls the stage back to PREVIEW and
                                    // shows the failure notice.
                                    panel.state = RewriteStage.PREVIEW;
                                    panel.showMessage(R.string.text_actions_failed);
                                }
                                panel.rebuildContent();
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                TextActionsPanel.copyResult(panel);
                return;
            }
            case 4: {
                // Saving is skipped when there is no result or when c3.f_2.d(savingId, resultId)
                // returns true; otherwise runAction gets the result id, the text and true.
                String result = panel.resultText;
                if (result != null && !c3.f_2.d(panel.savingId, panel.resultId)) {
                    // Once the result is saved this only hides the panel rather than saving it again.
                    if (panel.resultSaved) {
                        panel.hide();
                    } else {
                        panel.runAction(panel.resultId, result, true);
                    }
                }
                return;
            }
            case 5: {
                SelectedTextSnapshot selection = panel.selection;
                if (selection != null) {
                    int end = selection.end();
                    int start = selection.start();
                    // Undo requires canUndo; it writes the original selected text back and
                    // reselects the original start..end range.
                    if (!panel.canUndo()) {
                        panel.showMessage(R.string.text_actions_selection_changed);
                    } else {
                        InputConnection inputConnection = panel.inputConnectionProvider.invoke();
                        if (inputConnection != null) {
                            boolean undone = false;
                            try {
                                inputConnection.beginBatchEdit();
                                undone = inputConnection.commitText(selection.text(), 1);
                                if (undone) {
                                    inputConnection.setSelection(start, end);
                                }
                            } catch (Exception exception) {
                                AppLogger.d("TextActions", "Editor rejected undo", null);
                            } finally {
                                try {
                                    inputConnection.endBatchEdit();
                                } catch (Exception exception) {}
                            }
                            if (undone) {
                                // On success the stage returns to PREVIEW, lastSelection is
                                // dropped, the original offsets are restored and selectionChanged
                                // is cleared; on failure the stage is left as it was and only the
                                // notice is shown.
                                panel.state = RewriteStage.PREVIEW;
                                panel.lastSelection = null;
                                panel.selectionStart = start;
                                panel.selectionEnd = end;
                                panel.selectionChanged = false;
                            } else {
                                panel.showMessage(R.string.text_actions_failed);
                            }
                            panel.rebuildContent();
                        }
                    }
                }
                return;
            }
            case 6: {
                // Id 6 copies exactly as id 3 does.
                TextActionsPanel.copyResult(panel);
                return;
            }
            case 7: {
                panel.hide();
                Context context = panel.context;
                Intent intent = new Intent(context, PostProcessingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK: started from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            case 8: {
                // Ids 7 and 8 behave identically: they hide the panel, then open
                // PostProcessingActivity.
                panel.hide();
                Context context = panel.context;
                Intent intent = new Intent(context, PostProcessingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK: started from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            case 9: {
                TextActionsPanel.applyAction(panel, TextActionMode.FIX);
                return;
            }
            case 10: {
                TextActionsPanel.applyAction(panel, TextActionMode.TRANSLATE);
                return;
            }
            case 11: {
                // Id 11 only switches the stage to CUSTOM and rebuilds; the custom rewrite itself
                // runs from the default branch.
                panel.state = RewriteStage.CUSTOM;
                panel.rebuildContent();
                return;
            }
            case 12: {
                // Id 12 focuses the instruction field, then calls isEnabledProvider when it is
                // set, discarding its return value.
                panel.instructionInput.requestFocus();
                Function0 callback = panel.isEnabledProvider;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            default: {
                TextActionsPanel.applyAction(panel, TextActionMode.CUSTOM);
                return;
            }
        }
    }

    @Override
    public final Object invoke() {
        this.perform();
        return w2.h_2.a;
    }
}
