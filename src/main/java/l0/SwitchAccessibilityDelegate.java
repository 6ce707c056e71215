package l0;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Merged AccessibilityDelegateCompat subclass; kind 1 is the silence auto-stop toggle: it is
 * announced as a checkable switch whose checked state is the button's selected state.
 */
public final class SwitchAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int kind;

    public SwitchAccessibilityDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("android.widget.Switch");
        info.setCheckable(true);
        info.setChecked(host.isSelected());
    }
}
