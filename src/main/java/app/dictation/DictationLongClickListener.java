/*
 * Long-click counterpart of the button listener. The action id picks a static long-click handler
 * on the dictation input method: previous keyboard, language or retry, with any other id going to
 * the mic handler. The handler's boolean is returned unchanged and tells Android whether the long
 * click was consumed.
 */
package app.dictation;

import android.view.View;

import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;

public final class DictationLongClickListener implements View.OnLongClickListener {

    public final int actionId;
    public final DictationInputMethod owner;

    public DictationLongClickListener(DictationInputMethod owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View it) {
        switch (this.actionId) {
            case 0:
                return DictationInputMethod.onPreviousKeyboardLongClick(this.owner, it);
            case 1:
                return DictationInputMethod.onLanguageLongClick(this.owner, it);
            case 2:
                return DictationInputMethod.onRetryLongClick(this.owner, it);
            default:
                return DictationInputMethod.onMicLongClick(this.owner, it);
        }
    }
}
