package f2;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.dictation.QuickCorrectionPanel;

import java.util.List;

/**
 * Merged View.OnTouchListener lambda; kind 1 lets the finger that long-pressed a key slide onto the
 * alternatives popup: the key under the finger is shown pressed and lifting the finger clicks it.
 * While no popup belongs to the touched key the touch is left to the key itself.
 */
public final class AlternativesTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public AlternativesTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        QuickCorrectionPanel panel = (QuickCorrectionPanel) this.target;
        PopupWindow popup = panel.popup;
        if (popup == null || !popup.isShowing() || panel.popupAnchor != view) {
            return false;
        }
        List keys = panel.candidates;
        View hit = null;
        Rect bounds = new Rect();
        int[] location = new int[2];
        for (Object item : keys) {
            View key = (View) item;
            key.getLocationOnScreen(location);
            bounds.set(location[0], location[1], location[0] + key.getWidth(), location[1] + key.getHeight());
            boolean inside = bounds.contains((int) event.getRawX(), (int) event.getRawY());
            key.setPressed(inside && event.getActionMasked() == MotionEvent.ACTION_MOVE);
            if (inside) {
                hit = key;
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                view.setPressed(false);
                if (hit != null) {
                    hit.performClick();
                }
                panel.dismissPopup();
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                panel.dismissPopup();
                return true;
            default:
                return false;
        }
    }
}
