package v;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Stands for androidx.core.app.ActivityCompat; {@code V1} is shouldShowRequestPermissionRationale
 * with the permission argument (RECORD_AUDIO, a constant at the only call) folded in.
 */
public final class h_2 {
    private h_2() {
    }

    public static boolean V1(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO");
    }
}
