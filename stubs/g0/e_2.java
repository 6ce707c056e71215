package g0;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Stands for androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
 * {@code f} is its ACTION_LONG_CLICK constant.
 */
public final class e_2 {
    public static final AccessibilityNodeInfoCompat.AccessibilityActionCompat f = AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK;

    private e_2() {
    }
}
