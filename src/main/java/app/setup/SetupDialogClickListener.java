/*
 * Handles a dialog button while carrying a string. Id 0 passes it to SetupActivity.onCopyConfirmed
 * and any other id to onShareConfirmed, together with the dialog and the button index.
 */
package app.setup;

import android.content.DialogInterface;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

public final class SetupDialogClickListener implements DialogInterface.OnClickListener {
    public final int id;
    public final SetupActivity activity;
    /**
     * Fixed at construction, so each dialog needs its own listener holding the text it acts on.
     */
    public final String value;

    public SetupDialogClickListener(SetupActivity setupActivity, String str, int i) {
        this.id = i;
        this.activity = setupActivity;
        this.value = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        String str = this.value;
        SetupActivity setupActivity = this.activity;
        switch (i2) {
            case 0:
                SetupActivity.onCopyConfirmed(setupActivity, str, dialogInterface, i);
                return;
            default:
                SetupActivity.onShareConfirmed(setupActivity, str, dialogInterface, i);
                return;
        }
    }
}
