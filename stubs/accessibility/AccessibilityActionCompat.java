/*
 * Holds a real action but none of the real class's methods.
 */
package accessibility;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Stands for androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
 * {@code e} is ACTION_CLICK, {@code action} the real action.
 */
public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat e = new AccessibilityActionCompat(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);

    public final AccessibilityNodeInfoCompat.AccessibilityActionCompat action;

    public AccessibilityActionCompat(AccessibilityNodeInfoCompat.AccessibilityActionCompat action) {
        this.action = action;
    }
}
