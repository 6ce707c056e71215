/*
 * Handles the two click actions of PendingTextsPanel, chosen by mode. Mode 0 hides the panel. Any
 * other mode opens the overlay if it is not already visible: it clears the pending delete, hides
 * the root's other children from accessibility while saving their settings in savedImportance,
 * re-renders the texts, then sizes, shows and raises the overlay and announces its title.
 */
package app.dictation;

import android.view.View;
import android.widget.FrameLayout;

import c3.Intrinsics;

import java.util.HashMap;

public final class PanelClickListener implements View.OnClickListener {
    public final int mode;
    public final PendingTextsPanel controller;

    public PanelClickListener(PendingTextsPanel controller, int i) {
        this.mode = i;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        View view2;
        int i = this.mode;
        PendingTextsPanel controller = this.controller;
        if (i == 0) {
            Intrinsics.checkNotNullParameter("this$0", controller);
            controller.hide();
            return;
        }
        Intrinsics.checkNotNullParameter("this$0", controller);
        view2 = controller.overlay;
        // 0 is View.VISIBLE, so a click while the overlay is already showing does nothing.
        if (view2.getVisibility() != 0) {
            controller.pendingDeleteId = null;
            FrameLayout frameLayout = controller.root;
            int childCount = frameLayout.getChildCount();
            // Hide the other children from accessibility while the overlay is shown, remembering their setting.
            for (int i2 = 0; i2 < childCount; i2++) {
                View childAt = frameLayout.getChildAt(i2);
                if (childAt != view2) {
                    HashMap hashMap = controller.savedImportance;
                    Intrinsics.checkNotNull(childAt);
                    hashMap.put(childAt, childAt.getImportantForAccessibility());
                    // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which also hides each
                    // child's descendants.
                    childAt.setImportantForAccessibility(4);
                }
            }
            controller.renderTexts();
            // The height is the larger of the root's current height and 240dp capped to the screen
            // height; for example, dp(240)=720, a 600 px screen and a 400 px root give 600.
            int dpToPx = controller.dp(240);
            int i3 = controller.context.getResources().getDisplayMetrics().heightPixels;
            if (dpToPx > i3) {
                dpToPx = i3;
            }
            int max = Math.max(frameLayout.getHeight(), dpToPx);
            // -1 is MATCH_PARENT, so the overlay spans the root's full width.
            view2.setLayoutParams(new FrameLayout.LayoutParams(-1, max));
            view2.setVisibility(0);
            // Moved to the end of the child order so it draws above its siblings.
            view2.bringToFront();
            // 32 is TYPE_WINDOW_STATE_CHANGED, prompting accessibility services to announce the
            // title.
            controller.title.sendAccessibilityEvent(32);
        }
    }
}
