/*
 * Handles the buttons of MicrophonePermissionActivity's dialog by id: 0 starts
 * MicPermissionCheckFlow, 1 opens the privacy address and shows the disclosure again, and any
 * other id finishes the activity.
 */
package app.setup;

import android.content.DialogInterface;

import com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity;

import c3.f_2;

public final class MicrophonePermissionDialogListener implements DialogInterface.OnClickListener {
    public final int id;
    public final MicrophonePermissionActivity activity;

    public MicrophonePermissionDialogListener(MicrophonePermissionActivity microphonePermissionActivity, int i) {
        this.id = i;
        this.activity = microphonePermissionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.id;
        MicrophonePermissionActivity microphonePermissionActivity = this.activity;
        switch (i2) {
            case 0:
                f_2.k("this$0", microphonePermissionActivity);
                // The lambda drops its scope argument and passes only the continuation to
                // MicPermissionCheckFlow.run, launched through f_2.A on the activity's scope.
                f_2.A(microphonePermissionActivity.scope, null, null, (scope, cont) -> new MicPermissionCheckFlow(microphonePermissionActivity).run((kotlin.coroutines.Continuation) cont), 3);
                return;
            case 1:
                f_2.k("this$0", microphonePermissionActivity);
                androidx.emoji2.text.m_2.Z0(microphonePermissionActivity, "https://app.example/voice-keyboard/blob/main/PRIVACY.md");
                // Clicking an AlertDialog button dismisses the dialog, so showDisclosure is called
                // after the address is handed off.
                microphonePermissionActivity.showDisclosure();
                return;
            default:
                f_2.k("this$0", microphonePermissionActivity);
                // Ids other than 0 or 1 close the activity on this path without requesting the
                // permission.
                microphonePermissionActivity.finish();
                return;
        }
    }
}
