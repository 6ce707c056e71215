/*
 * Each static hands its arguments unchanged to the ViewCompat method of the same purpose.
 */
package f0;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Stands for androidx.core.view.ViewCompat (obfuscated static host); each member hands on to the
 * real ViewCompat.
 */
public class z0_2 {
    protected z0_2() {
    }

    /** ViewCompat.setTooltipText. */
    public static void n(View view, CharSequence tooltipText) {
        ViewCompat.setTooltipText(view, tooltipText);
    }

    /** ViewCompat.replaceAccessibilityAction. */
    public static void j(View view, AccessibilityNodeInfoCompat.AccessibilityActionCompat action, CharSequence label, AccessibilityViewCommand command) {
        ViewCompat.replaceAccessibilityAction(view, action, label, command);
    }

    /** ViewCompat.setAccessibilityDelegate. */
    public static void l(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
