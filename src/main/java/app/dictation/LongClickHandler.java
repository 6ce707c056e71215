/*
 * Handles long presses on two panel keys: action 0 toggles caps lock, any other action switches to
 * the next keyboard language. Returning true consumes the long press, so Android does not also
 * deliver a click for it.
 */
package app.dictation;

import android.view.View;

import java.util.List;

public final class LongClickHandler implements View.OnLongClickListener {

    public final int action;

    public final QuickCorrectionPanel panel;

    public LongClickHandler(QuickCorrectionPanel quickCorrectionPanel, int action) {
        this.action = action;
        this.panel = quickCorrectionPanel;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i = this.action;
        QuickCorrectionPanel quickCorrectionPanel = this.panel;
        switch (i) {
            case 0:
                runtime.Intrinsics.checkNotNullParameter("this$0", quickCorrectionPanel);
                // Shift is set to the same value as caps lock, so locking also shifts and
                // unlocking clears shift.
                boolean z = !quickCorrectionPanel.capsLocked;
                quickCorrectionPanel.capsLocked = z;
                quickCorrectionPanel.shifted = z;
                quickCorrectionPanel.rebuild();
                return true;
            default:
                runtime.Intrinsics.checkNotNullParameter("this$0", quickCorrectionPanel);
                QuickCorrectionLayout nextLanguage = KeyboardLayouts.nextLanguage(quickCorrectionPanel.keyboardLayout.code, (List) quickCorrectionPanel.layoutsProvider.invoke());
                // When nextLanguage returns null nothing changes; otherwise the new layout code is
                // saved under the "layout" preference and shift and caps lock are cleared before
                // rebuilding.
                if (nextLanguage != null) {
                    quickCorrectionPanel.keyboardLayout = nextLanguage;
                    quickCorrectionPanel.prefs.edit().putString("layout", nextLanguage.code).apply();
                    quickCorrectionPanel.shifted = false;
                    quickCorrectionPanel.capsLocked = false;
                    quickCorrectionPanel.rebuild();
                    break;
                }
                break;
        }
        return true;
    }
}
