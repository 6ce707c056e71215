/*
 * Shows a one-row popup of alternative characters just above a quick correction key when that key
 * is long-pressed. onLongClick first closes any existing popup. It then sizes one key per
 * alternative to fit the panel width and builds the keys with the panel's createKey. It stores the
 * popup, its anchor button and its keys in the panel's popup, popupAnchor and candidates fields
 * before showing it. The popup is centred over the key but kept within the panel, and it is
 * announced for accessibility.
 */
package app.dictation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantarix.voicekeyboard.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.core.content.ContextCompat;
import runtime.Checks;
import kotlin.collections.CollectionsKt;

public final class AlternativesLongClickListener implements View.OnLongClickListener {
    public final QuickCorrectionPanel panel;
    public final Button button;
    public final List alternatives;

    public AlternativesLongClickListener(QuickCorrectionPanel quickCorrectionPanel, AutoSizeKeyButton autoSizeKeyButton, List list) {
        this.panel = quickCorrectionPanel;
        this.button = autoSizeKeyButton;
        this.alternatives = list;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        QuickCorrectionPanel quickCorrectionPanel = this.panel;
        Checks.checkNotNull("this$0", quickCorrectionPanel);
        Button button = this.button;
        Checks.checkNotNull("$this_apply", button);
        List list = this.alternatives;
        Checks.checkNotNull("$alternatives", list);
        quickCorrectionPanel.dismissPopup();
        // A detached button has no screen position, and an empty list would divide by zero below;
        // in either case nothing is shown, yet the long press is still reported as handled.
        if (button.isAttachedToWindow() && !list.isEmpty()) {
            View root = quickCorrectionPanel.contentFrame;
            int width = root.getWidth() - quickCorrectionPanel.dp(8);
            int minWidth = quickCorrectionPanel.dp(32);
            if (width < minWidth) {
                width = minWidth;
            }
            int maxKeyWidth = quickCorrectionPanel.dp(48);
            // Example: 300 usable pixels and 5 alternatives give 60 per key; if dp(48) is 96, the
            // keys are 60 wide and the popup is 300 wide.
            int perKey = width / list.size();
            if (perKey < 1) {
                perKey = 1;
            }
            int keyWidth = Math.min(maxKeyWidth, perKey);
            int popupWidth = list.size() * keyWidth;
            int keyHeight = quickCorrectionPanel.dp(52);
            Context context = quickCorrectionPanel.context;
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(0);
            linearLayout.setLayoutDirection(0);
            linearLayout.setBackgroundColor(ContextCompat.getColor(linearLayout.getContext(), R.color.keyboard_bg));
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(KeyboardLayouts.prependDottedCircle((String) it.next()));
            }
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            // Labels get the dotted circle for marks, but the action task is built from the raw
            // string, so the key's label and the text it acts on can differ.
            for (String str : (List<String>) list) {
                AutoSizeKeyButton key = QuickCorrectionPanel.createKey(quickCorrectionPanel, KeyboardLayouts.prependDottedCircle(str), null, 0.0f, false, arrayList, new KeyActionTask(quickCorrectionPanel, str, 3), 14);
                linearLayout.addView(key, new LinearLayout.LayoutParams(keyWidth, keyHeight));
                arrayList2.add(key);
            }
            PopupWindow popupWindow = new PopupWindow(linearLayout, popupWidth, keyHeight, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.keyboard_bg)));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(true);
            popupWindow.setElevation(quickCorrectionPanel.dp(8));
            quickCorrectionPanel.popup = popupWindow;
            quickCorrectionPanel.popupAnchor = button;
            quickCorrectionPanel.candidates = arrayList2;
            popupWindow.setOnDismissListener(new PopupDismissListener(button, quickCorrectionPanel, popupWindow));
            int[] buttonLocation = new int[2];
            int[] rootLocation = new int[2];
            button.getLocationOnScreen(buttonLocation);
            root.getLocationOnScreen(rootLocation);
            // i is the button's left edge in panel coordinates. Example: button at 100, 60 wide,
            // popup 300, panel 400: centring gives -20, the bounds 0 and 100 bring x to 0, and
            // showAsDropDown gets x - i = -100.
            int i = buttonLocation[0] - rootLocation[0];
            int width2 = (button.getWidth() - popupWidth) / 2;
            int width3 = root.getWidth() - popupWidth;
            if (width3 < 0) {
                width3 = 0;
            }
            // Center the popup over the key while keeping it inside the panel
            int x = Checks.clamp(width2 + i, 0, width3);
            ViewParent parent = button.getParent();
            if (parent != null) {
                // Keeps ancestors from intercepting the touch sequence that the long press belongs
                // to.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // A drop-down sits below its anchor, so an offset of minus the button height minus the
            // key height places the popup directly above the button.
            popupWindow.showAsDropDown(button, x - i, (-button.getHeight()) - keyHeight);
            linearLayout.sendAccessibilityEvent(32);
            linearLayout.announceForAccessibility(context.getString(R.string.qc_more_characters));
        }
        return true;
    }
}
