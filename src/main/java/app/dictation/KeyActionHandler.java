/*
 * Runs one key action on a QuickCorrectionPanel, chosen by the actionId fixed at construction.
 * invoke returns an input connection for id 4 and otherwise runs performAction and returns Unit.
 * performAction turns each id into panel state changes followed by rebuild, into text commits, or
 * into calls on the panel's repeat handler and callbacks.
 */
package app.dictation;

import android.content.Context;
import android.view.inputmethod.InputConnection;

public final class KeyActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final QuickCorrectionPanel owner;

    public KeyActionHandler(QuickCorrectionPanel quickCorrectionPanel, int actionId) {
        super(0);
        this.actionId = actionId;
        this.owner = quickCorrectionPanel;
    }

    public final void performAction() {
        // Ids without a case, such as 13, reach the default branch, which flips shift and clears
        // caps lock.
        switch (this.actionId) {
            case 0:
                // In character mode the key only rebuilds the panel; elsewhere it switches to the
                // character view.
                if (this.owner.mode == ContentKind.CHARACTERS) {
                    this.owner.rebuild();
                    return;
                } else {
                    QuickCorrectionPanel.showCharacters(this.owner);
                    return;
                }
            case 1:
                TextInserter textInserter = this.owner.repeatHandler;
                Context context = this.owner.context;
                runtime.Intrinsics.checkNotNullExpressionValue("access$getContext$p(...)", context);
                // Pasting goes through the panel's repeatHandler with the panel context, which is
                // checked non-null first.
                textInserter.pasteClipboard(context);
                return;
            case 2:
                // pendingCommit is read before hide() and run afterwards, so the callback runs
                // with the panel already hidden; a null callback just leaves the panel hidden.
                kotlin.jvm.functions.Function0 function0 = this.owner.pendingCommit;
                this.owner.hide();
                if (function0 == null) {
                    return;
                }
                function0.invoke();
                return;
            case 3:
                this.owner.repeatHandler.deleteBackward();
                return;
            case 5:
                QuickCorrectionPanel.showCharacters(this.owner);
                return;
            case 6:
                // Ids 6, 8 and 9 commit a comma, a period and a space through the panel's
                // commitText.
                QuickCorrectionPanel.commitText(this.owner, ",");
                return;
            case 7:
                // Without an editor this key calls performEnter instead. With an editor it behaves
                // like id 2.
                if (this.owner.editor == null) {
                    this.owner.performEnter.invoke();
                    return;
                }
                kotlin.jvm.functions.Function0 function02 = this.owner.pendingCommit;
                this.owner.hide();
                if (function02 == null) {
                    return;
                }
                function02.invoke();
                return;
            case 8:
                QuickCorrectionPanel.commitText(this.owner, ".");
                return;
            case 9:
                QuickCorrectionPanel.commitText(this.owner, " ");
                return;
            case 10:
                // Ids 10 and 12 both leave numeric mode and id 11 enters it; each rebuilds so the
                // keys match the new mode.
                this.owner.numericMode = false;
                this.owner.rebuild();
                return;
            case 11:
                this.owner.numericMode = true;
                this.owner.rebuild();
                return;
            case 12:
                this.owner.numericMode = false;
                this.owner.rebuild();
                return;
            default:
                this.owner.shifted = !this.owner.shifted;
                this.owner.capsLocked = false;
                this.owner.rebuild();
                return;
        }
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 1:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 2:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 3:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 4:
                // With an editor attached the panel's own inputConnection is returned; otherwise
                // connectionProvider is asked on each call.
                return this.owner.editor != null ? this.owner.inputConnection : (InputConnection) this.owner.connectionProvider.invoke();
            case 5:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 6:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 7:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 8:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 9:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 10:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 11:
                performAction();
                return kotlin.Unit.INSTANCE;
            case 12:
                performAction();
                return kotlin.Unit.INSTANCE;
            default:
                performAction();
                return kotlin.Unit.INSTANCE;
        }
    }
}
