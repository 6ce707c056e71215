package app.setup;

import android.content.DialogInterface;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

/**
 * One handler for six dialogs, chosen by id: 0 reset settings, 1 clear history, 2 restart, 3 open
 * settings, 4 dismissed, anything else delete. The dialog and the button index are forwarded
 * unchanged.
 */
public final class SetupDialogButtonListener implements DialogInterface.OnClickListener {
    public final int id;
    public final SetupActivity activity;

    public SetupDialogButtonListener(SetupActivity setupActivity, int i) {
        this.id = i;
        this.activity = setupActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        SetupActivity setupActivity = this.activity;
        switch (i2) {
            case 0:
                SetupActivity.onResetSettingsConfirmed(setupActivity, dialogInterface, i);
                return;
            case 1:
                SetupActivity.onClearHistoryConfirmed(setupActivity, dialogInterface, i);
                return;
            case 2:
                SetupActivity.onRestartConfirmed(setupActivity, dialogInterface, i);
                return;
            case 3:
                SetupActivity.onOpenSettingsConfirmed(setupActivity, dialogInterface, i);
                return;
            case 4:
                SetupActivity.onDialogDismissed(setupActivity, dialogInterface, i);
                return;
            default:
                SetupActivity.onDeleteConfirmed(setupActivity, dialogInterface, i);
                return;
        }
    }
}
