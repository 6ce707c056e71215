/*
 * Carries state for MicPermissionHelper.requestMicPermission. Resuming through m stores the value
 * in result, sets the top bit of label and calls requestMicPermission again, passing this object
 * as its last argument.
 */
package app.setup;

import android.app.Activity;

import a3.e_2;
import c3.c_2;

public final class ActivityContinuation extends c_2 {
    public Activity activity;
    public final MicPermissionHelper owner;
    public Object result;
    public int label;

    public ActivityContinuation(MicPermissionHelper micPermissionHelper, e_2 continuation) {
        super(continuation);
        this.owner = micPermissionHelper;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestMicPermission(null, null, this);
    }
}
