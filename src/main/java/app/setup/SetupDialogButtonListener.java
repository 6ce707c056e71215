package app.setup;

import android.content.DialogInterface;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

/**
 * One handler for six dialogs, chosen by id: 0 reset prompt, 1 clear logs, 2 restart, 3 open
 * settings, 4 consent declined, anything else delete log. The dialog and the button index are forwarded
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
                SetupActivity.onResetPromptConfirmed(setupActivity, dialogInterface, i);
                return;
            case 1:
                SetupActivity.onClearLogsConfirmed(setupActivity, dialogInterface, i);
                return;
            case 2:
                SetupActivity.onRestartConfirmed(setupActivity, dialogInterface, i);
                return;
            case 3:
                SetupActivity.onOpenSettingsConfirmed(setupActivity, dialogInterface, i);
                return;
            case 4:
                SetupActivity.onUpdateConsentDeclined(setupActivity, dialogInterface, i);
                return;
            default:
                SetupActivity.onDeleteLogConfirmed(setupActivity, dialogInterface, i);
                return;
        }
    }
}
