/*
 * One click listener class serves many buttons of the dictation input method. Each instance keeps
 * an action id and forwards the click and its view to the matching static handler on its owner.
 */
package app.dictation;

import android.view.View;

import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;

public final class DictationButtonClickListener implements View.OnClickListener {

    /**
     * Ids 0 to 14 select cancel through hide-keyboard in the order of the switch. Any other id is
     * not rejected and runs the next-keyboard handler, so a new button needs a new case before
     * default.
     */
    public final int actionId;
    public final DictationInputMethod owner;

    public DictationButtonClickListener(DictationInputMethod owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public void onClick(View it) {
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (this.actionId) {
            case 0:
                DictationInputMethod.onCancelClick(this.owner, it);
                return;
            case 1:
                DictationInputMethod.onEnterClick(this.owner, it);
                return;
            case 2:
                DictationInputMethod.onSendClick(this.owner, it);
                return;
            case 3:
                DictationInputMethod.onPreviousKeyboardClick(this.owner, it);
                return;
            case 4:
                DictationInputMethod.onSettingsClick(this.owner, it);
                return;
            case 5:
                DictationInputMethod.onLanguageClick(this.owner, it);
                return;
            case 6:
                DictationInputMethod.onSilenceAutoStopClick(this.owner, it);
                return;
            case 7:
                DictationInputMethod.onQuickCorrectionClick(this.owner, it);
                return;
            case 8:
                DictationInputMethod.onTextActionsClick(this.owner, it);
                return;
            case 9:
                DictationInputMethod.onRetryClick(this.owner, it);
                return;
            case 10:
                DictationInputMethod.onClipboardBarClick(this.owner, it);
                return;
            case 11:
                DictationInputMethod.onStatusClick(this.owner, it);
                return;
            case 12:
                DictationInputMethod.onKeyboardPickerClick(this.owner, it);
                return;
            case 13:
                DictationInputMethod.onCloseOverlaysClick(this.owner, it);
                return;
            case 14:
                DictationInputMethod.onHideKeyboardClick(this.owner, it);
                return;
            default:
                DictationInputMethod.onNextKeyboardClick(this.owner, it);
                return;
        }
    }
}
