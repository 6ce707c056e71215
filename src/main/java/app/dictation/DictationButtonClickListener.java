package app.dictation;

import android.view.View;

import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;

/**
 * Forwards a click to one of sixteen DictationInputMethod handlers, chosen by actionId, with the
 * owner and the clicked view.
 */
public final class DictationButtonClickListener implements View.OnClickListener {

    public final int actionId;
    public final DictationInputMethod owner;

    public DictationButtonClickListener(DictationInputMethod owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public void onClick(View it) {
        switch (this.actionId) {
            case 0:
                DictationInputMethod.onFirstButtonClick(this.owner, it);
                return;
            case 1:
                DictationInputMethod.onSecondButtonClick(this.owner, it);
                return;
            case 2:
                DictationInputMethod.onThirdButtonClick(this.owner, it);
                return;
            case 3:
                DictationInputMethod.onFourthButtonClick(this.owner, it);
                return;
            case 4:
                DictationInputMethod.onFifthButtonClick(this.owner, it);
                return;
            case 5:
                DictationInputMethod.onSixthButtonClick(this.owner, it);
                return;
            case 6:
                DictationInputMethod.onSeventhButtonClick(this.owner, it);
                return;
            case 7:
                DictationInputMethod.onEighthButtonClick(this.owner, it);
                return;
            case 8:
                DictationInputMethod.onNinthButtonClick(this.owner, it);
                return;
            case 9:
                DictationInputMethod.onTenthButtonClick(this.owner, it);
                return;
            case 10:
                DictationInputMethod.onEleventhButtonClick(this.owner, it);
                return;
            case 11:
                DictationInputMethod.onTwelfthButtonClick(this.owner, it);
                return;
            case 12:
                DictationInputMethod.onThirteenthButtonClick(this.owner, it);
                return;
            case 13:
                DictationInputMethod.onFourteenthButtonClick(this.owner, it);
                return;
            case 14:
                DictationInputMethod.onFifteenthButtonClick(this.owner, it);
                return;
            // Every actionId outside 0 to 14, including negative ones, reaches the sixteenth
            // handler. Ids must therefore match the views the listeners are attached to.
            default:
                DictationInputMethod.onSixteenthButtonClick(this.owner, it);
                return;
        }
    }
}
