package app.dictation;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputConnection;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.postprocessing.PostProcessingActivity;

import app.logging.AppLogger;
import kotlin.jvm.functions.Function0;
import collections.i_2;

/**
 * Each instance is bound to one actionId on a shared TextActionsPanel. invoke simply runs perform.
 */
public final class TextActionRunner extends i_2 implements Function0 {

    public final int actionId;
    public final TextActionsPanel session;

    public TextActionRunner(TextActionsPanel textActionsPanel, int actionId) {
        super(0);
        this.actionId = actionId;
        this.session = textActionsPanel;
    }

    public final void perform() {
        TextActionsPanel session = this.session;
        switch (this.actionId) {
            case 0: {
                session.analyzeOriginal();
                return;
            }
            case 1: {
                session.hide();
                return;
            }
            // Apply writes only when both a selection and a result exist. If canApply fails, it
            // flags the selection as changed and shows a message instead of editing.
            case 2: {
                SelectedTextSnapshot selection = session.selection;
                if (selection != null) {
                    int start = selection.start();
                    String result = session.resultText;
                    if (result != null) {
                        if (!session.canApply()) {
                            session.selectionChanged = true;
                            session.showMessage(R.string.text_actions_selection_changed);
                            session.rebuildContent();
                        } else {
                            InputConnection inputConnection = session.inputConnectionProvider.invoke();
                            if (inputConnection != null) {
                                boolean committed = false;
                                // The state is set to APPLIED before editing and falls back to
                                // PREVIEW if the commit does not go through.
                                session.state = RewriteStage.APPLIED;
                                try {
                                    // The batch groups the commit and reselection into one editor
                                    // change. endBatchEdit sits in finally so the batch is closed
                                    // even when commitText throws.
                                    inputConnection.beginBatchEdit();
                                    committed = inputConnection.commitText(result, 1);
                                    if (committed) {
                                        // Reselects the inserted text. For example, start 4 with a
                                        // 6-character result selects 4 to 10.
                                        inputConnection.setSelection(start, result.length() + start);
                                    }
                                } catch (Exception exception) {
                                    AppLogger.d("TextActions", "Editor rejected replacement", null);
                                } finally {
                                    try {
                                        inputConnection.endBatchEdit();
                                    } catch (Exception exception) {}
                                }
                                if (committed) {
                                    int end = result.length() + start;
                                    // Records the replaced range with the new text and keeps the
                                    // original before and after context.
                                    session.lastSelection = new SelectedTextSnapshot(selection.editorSession(), selection.start(), end,
                                            result, selection.before(), selection.after());
                                    session.selectionStart = start;
                                    session.selectionEnd = result.length() + start;
                                } else {
                                    session.state = RewriteStage.PREVIEW;
                                    session.showMessage(R.string.text_actions_failed);
                                }
                                session.rebuildContent();
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                TextActionsPanel.copyResult(session);
                return;
            }
            case 4: {
                String result = session.resultText;
                if (result != null && !c3.f_2.d(session.savingId, session.resultId)) {
                    // Once the result is saved this only hides the panel rather than saving it again.
                    if (session.resultSaved) {
                        session.hide();
                    } else {
                        session.runAction(session.resultId, result, true);
                    }
                }
                return;
            }
            // Undo writes the original selected text back and restores its original start and end.
            // This requires canUndo.
            case 5: {
                SelectedTextSnapshot selection = session.selection;
                if (selection != null) {
                    int end = selection.end();
                    int start = selection.start();
                    if (!session.canUndo()) {
                        session.showMessage(R.string.text_actions_selection_changed);
                    } else {
                        InputConnection inputConnection = session.inputConnectionProvider.invoke();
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
                                // A successful undo returns to PREVIEW and forgets lastSelection,
                                // so the undo state lasts for one apply only.
                                session.state = RewriteStage.PREVIEW;
                                session.lastSelection = null;
                                session.selectionStart = start;
                                session.selectionEnd = end;
                                session.selectionChanged = false;
                            } else {
                                session.showMessage(R.string.text_actions_failed);
                            }
                            session.rebuildContent();
                        }
                    }
                }
                return;
            }
            case 6: {
                TextActionsPanel.copyResult(session);
                return;
            }
            case 7: {
                session.hide();
                Context context = session.context;
                Intent intent = new Intent(context, PostProcessingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK: started from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            case 8: {
                session.hide();
                Context context = session.context;
                Intent intent = new Intent(context, PostProcessingActivity.class);
                // FLAG_ACTIVITY_NEW_TASK: started from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            case 9: {
                TextActionsPanel.applyAction(session, TextActionMode.FIX);
                return;
            }
            case 10: {
                TextActionsPanel.applyAction(session, TextActionMode.TRANSLATE);
                return;
            }
            case 11: {
                // Switches to the CUSTOM stage and rebuilds the content to match it.
                session.state = RewriteStage.CUSTOM;
                session.rebuildContent();
                return;
            }
            case 12: {
                session.instructionInput.requestFocus();
                // isEnabledProvider is optional. When it is null, only the focus request happens.
                Function0 callback = session.isEnabledProvider;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            // Any id above 12 runs the CUSTOM rewrite.
            default: {
                TextActionsPanel.applyAction(session, TextActionMode.CUSTOM);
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
