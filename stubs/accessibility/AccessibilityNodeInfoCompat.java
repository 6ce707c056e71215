package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Stands for androidx.core.view.accessibility.AccessibilityNodeInfoCompat: {@code a} is the wrapped
 * platform node (unwrap()), {@code b(action)} is addAction, handed on to the real compat node.
 */
public final class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo a;
    public final androidx.core.view.accessibility.AccessibilityNodeInfoCompat info;

    public AccessibilityNodeInfoCompat(androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        this.info = info;
        this.a = info.unwrap();
    }

    public final void b(AccessibilityActionCompat action) {
        this.info.addAction(action.action);
    }
}
