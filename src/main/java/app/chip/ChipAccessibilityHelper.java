/*
 * Feeds accessibility services a virtual view tree for a chip: l lists the virtual ids (0 always,
 * 1 only under extra conditions) and o fills in the node for each id. Id 1 describes the close
 * icon with its own label, bounds and action. Every other id gets an empty description and the
 * Chip.B bounds.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.lantarix.voicekeyboard.R;

import accessibility.AccessibilityActionCompat;
import accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;

import customview.ExploreByTouchHelper;

public final class ChipAccessibilityHelper extends ExploreByTouchHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void l(ArrayList virtualViewIds) {
        virtualViewIds.add(0);
        Rect rect = Chip.B;
        Chip chip = this.chip;
        // Id 1 is listed only if c() returns true, the ChipDrawable in j exists with
        // closeIconFocusable set, and m is non-null; if any of these fails, the list stays as just
        // [0].
        if (chip.c()) {
            ChipDrawable chipDrawable = chip.j;
            if (((chipDrawable == null || !chipDrawable.closeIconFocusable) ? 0 : 1) == 0 || chip.m == null) {
                return;
            }
            virtualViewIds.add(1);
        }
    }

    @Override
    public final void o(int virtualViewId, AccessibilityNodeInfoCompat nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.a;
        if (virtualViewId != 1) {
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.B);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int descriptionRes = R.string.mtrl_chip_close_icon_content_description;
            Object[] formatArgs = new Object[1];
            // A null or empty chip text becomes "", and the formatted string is trimmed so the
            // label carries no surrounding whitespace.
            formatArgs[0] = TextUtils.isEmpty(text) ? "" : text;
            accessibilityNodeInfo.setContentDescription(context.getString(descriptionRes, formatArgs).trim());
        }
        accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
        nodeInfo.b(AccessibilityActionCompat.e);
        accessibilityNodeInfo.setEnabled(chip.isEnabled());
    }
}
