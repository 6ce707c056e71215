package app.setup;

import android.widget.CompoundButton;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

/**
 * One handler for ten switches. Ids 0 to 8 map in order to auto-send, haptics, sounds,
 * punctuation, trailing space, saved actions, auto-record, auto-stop and return to the previous
 * keyboard. Any other id maps to
 * the update check. The button and its new state are forwarded unchanged.
 */
public final class SetupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final SetupActivity activity;

    public SetupCheckedChangeListener(SetupActivity setupActivity, int i) {
        this.id = i;
        this.activity = setupActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.id;
        SetupActivity setupActivity = this.activity;
        switch (i) {
            case 0:
                SetupActivity.onAutoSendChanged(setupActivity, compoundButton, z);
                return;
            case 1:
                SetupActivity.onHapticsChanged(setupActivity, compoundButton, z);
                return;
            case 2:
                SetupActivity.onSoundsChanged(setupActivity, compoundButton, z);
                return;
            case 3:
                SetupActivity.onPunctuationChanged(setupActivity, compoundButton, z);
                return;
            case 4:
                SetupActivity.onAddSpaceChanged(setupActivity, compoundButton, z);
                return;
            case 5:
                SetupActivity.onSavedActionsLeftChanged(setupActivity, compoundButton, z);
                return;
            case 6:
                SetupActivity.onAutoRecordChanged(setupActivity, compoundButton, z);
                return;
            case 7:
                SetupActivity.onAutoStopChanged(setupActivity, compoundButton, z);
                return;
            case 8:
                SetupActivity.onReturnToPreviousKeyboardChanged(setupActivity, compoundButton, z);
                return;
            default:
                SetupActivity.onUpdateCheckChanged(setupActivity, compoundButton, z);
                return;
        }
    }
}
