/*
 * A no-argument callback that types a fixed string into the owning quick-correction panel when
 * invoked. Every action id commits the text through QuickCorrectionPanel.commitText. invoke
 * returns the unit value after runAction, so the task fits where a Kotlin function of no arguments
 * is expected.
 */
package app.dictation;

public final class KeyActionTask extends j3.i_2 implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final QuickCorrectionPanel owner;
    public final String text;

    public KeyActionTask(QuickCorrectionPanel owner, String text, int actionId) {
        super(0);
        this.actionId = actionId;
        this.owner = owner;
        this.text = text;
    }

    public final void runAction() {
        int actionId = this.actionId;
        QuickCorrectionPanel owner = this.owner;
        String text = this.text;
        switch (actionId) {
            case 0:
                QuickCorrectionPanel.commitText(owner, text);
                return;
            case 1:
                QuickCorrectionPanel.commitText(owner, text);
                return;
            case 2:
                QuickCorrectionPanel.commitText(owner, text);
                return;
            case 3:
                // Case 3 (a key of the alternatives popup) closes the popup before typing. The
                // other cases only type.
                owner.dismissPopup();
                QuickCorrectionPanel.commitText(owner, text);
                return;
            default:
                QuickCorrectionPanel.commitText(owner, text);
                return;
        }
    }

    @Override
    public final Object invoke() {
        // All labels share one branch, so the id matters only inside runAction.
        switch (this.actionId) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                runAction();
                return w2.h_2.a;
        }
    }
}
