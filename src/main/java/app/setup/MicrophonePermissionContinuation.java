/*
 * Carries state for the static MicrophonePermissionActivity.requestMicPermission. Resuming through
 * m stores the value in result, sets the top bit of label and re-enters that method with the owner
 * activity and this object.
 */
package app.setup;

import com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity;

import a3.e_2;
import c3.c_2;

public final class MicrophonePermissionContinuation extends c_2 {
    public MicrophonePermissionActivity activity;
    /**
     * owner is handed back on each resume; this class never assigns the separate activity field.
     */
    public final MicrophonePermissionActivity owner;
    public Object result;
    public int label;

    public MicrophonePermissionContinuation(MicrophonePermissionActivity microphonePermissionActivity, e_2 continuation) {
        super(continuation);
        this.owner = microphonePermissionActivity;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MicrophonePermissionActivity.requestMicPermission(this.owner, this);
    }
}
