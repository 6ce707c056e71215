/*
 * Cleans up after a panel popup closes: the anchor's parent may again intercept touch events, and
 * the panel forgets the popup, its anchor and its candidates.
 */
package app.dictation;

import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final View anchor;

    public final QuickCorrectionPanel panel;

    public final PopupWindow popup;

    public PopupDismissListener(Button button, QuickCorrectionPanel quickCorrectionPanel, PopupWindow popupWindow) {
        this.anchor = button;
        this.panel = quickCorrectionPanel;
        this.popup = popupWindow;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        View view = this.anchor;
        runtime.Intrinsics.checkNotNullParameter("$anchor", view);
        QuickCorrectionPanel quickCorrectionPanel = this.panel;
        runtime.Intrinsics.checkNotNullParameter("this$0", quickCorrectionPanel);
        PopupWindow popupWindow = this.popup;
        runtime.Intrinsics.checkNotNullParameter("$popup", popupWindow);
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        // State is cleared only when the panel still points at this popup, so dismissing an older
        // popup after a newer one opened leaves the newer popup's state in place.
        if (quickCorrectionPanel.popup == popupWindow) {
            quickCorrectionPanel.popup = null;
            quickCorrectionPanel.popupAnchor = null;
            quickCorrectionPanel.candidates = kotlin.collections.EmptyList.INSTANCE;
        }
    }
}
