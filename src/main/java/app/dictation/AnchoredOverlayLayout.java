/*
 * Measures and lays out the keyboard root for CompactKeyboardController. Each measure pass first
 * hands the width to the controller's compact-mode update, then, if a fixed-height overlay is
 * showing, measures the whole layout to exactly that height. Each layout pass clears the
 * horizontal shift on the cancel and send buttons and, outside compact mode while the root is
 * visible, slides them toward the mic button to clear the side rail and backspace button, limited
 * by the space left before the mic.
 */
package app.dictation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantarix.voicekeyboard.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class AnchoredOverlayLayout extends FrameLayout {

    public final CompactKeyboardController controller;

    public AnchoredOverlayLayout(CompactKeyboardController compactKeyboardController, Context context) {
        super(context);
        this.controller = compactKeyboardController;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        CompactKeyboardController compactKeyboardController = this.controller;
        // Shifts are reset first so an early return below leaves both buttons at their laid-out
        // position instead of keeping a shift from an earlier pass.
        compactKeyboardController.cancelButton.setTranslationX(0.0f);
        compactKeyboardController.sendButton.setTranslationX(0.0f);
        if (compactKeyboardController.compactActive || compactKeyboardController.root.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect micRect = compactKeyboardController.rectInRoot(compactKeyboardController.micButton);
        Rect railRect = compactKeyboardController.rectInRoot(compactKeyboardController.sideRail);
        Rect backspaceRect = compactKeyboardController.rectInRoot(compactKeyboardController.backspaceButton);
        Rect cancelRect = compactKeyboardController.rectInRoot(compactKeyboardController.cancelButton);
        Rect sendRect = compactKeyboardController.rectInRoot(compactKeyboardController.sendButton);
        boolean rtl = compactKeyboardController.root.getLayoutDirection() == 1;
        int gap = compactKeyboardController.dp(4);
        if (compactKeyboardController.cancelButton.getWidth() > 0) {
            // Overlap is how far the cancel button intrudes into the rail plus the gap; room is
            // the space left before the mic minus the gap. Both floor at 0 and the smaller wins:
            // in left-to-right with rail right 100, gap 8, cancel left 96 and right 140, mic left
            // 150, overlap is 12, room is 2, so cancel moves 2 px right.
            int overlap = rtl ? (cancelRect.right - railRect.left) + gap : (railRect.right + gap) - cancelRect.left;
            int room = rtl ? (cancelRect.left - micRect.right) - gap : (micRect.left - gap) - cancelRect.right;
            if (overlap < 0) {
                overlap = 0;
            }
            if (room < 0) {
                room = 0;
            }
            float shift = Math.min(overlap, room);
            if (rtl) {
                shift = -shift;
            }
            compactKeyboardController.cancelButton.setTranslationX(shift);
        }
        // The send button uses no gap and shifts the opposite way, toward the mic on the far side
        // of the backspace button; unlike cancel it is adjusted even when its width is 0.
        int sendOverlap = rtl ? backspaceRect.right - sendRect.left : sendRect.right - backspaceRect.left;
        int sendRoom = rtl ? micRect.left - sendRect.right : sendRect.left - micRect.right;
        if (sendOverlap < 0) {
            sendOverlap = 0;
        }
        if (sendRoom < 0) {
            sendRoom = 0;
        }
        float sendShift = Math.min(sendOverlap, sendRoom);
        if (!rtl) {
            sendShift = -sendShift;
        }
        compactKeyboardController.sendButton.setTranslationX(sendShift);
    }

    @Override // android.widget.FrameLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CompactKeyboardController compactKeyboardController = this.controller;
        compactKeyboardController.updateCompactMode(View.MeasureSpec.getSize(widthMeasureSpec));
        Set overlayIds = androidx.emoji2.text.m_2.y1(new Integer[]{Integer.valueOf(R.id.quickCorrectionOverlay), Integer.valueOf(R.id.textActionsOverlay), Integer.valueOf(R.id.pendingTextsOverlay)});
        // Children are gathered from last to first, so the search below meets the child drawn on
        // top first; with no children the list is empty and the normal measure runs.
        kotlin.ranges.IntProgression range = new kotlin.ranges.IntProgression(getChildCount() - 1, 0, -1);
        ArrayList children = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            children.add(getChildAt(((kotlin.collections.IntIterator) it).nextInt()));
        }
        // Topmost visible overlay with a fixed height limits the measured height.
        Iterator it2 = children.iterator();
        Object next;
        while (true) {
            if (it2.hasNext()) {
                next = it2.next();
                View view = (View) next;
                if (overlayIds.contains(Integer.valueOf(view.getId())) && view.getVisibility() == View.VISIBLE && view.getLayoutParams().height > 0) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        View overlay = (View) next;
        int savedHeight = 0;
        if (overlay != null) {
            ViewGroup.LayoutParams overlayParams = overlay.getLayoutParams();
            if (overlayParams != null) {
                savedHeight = overlayParams.height;
            }
        }
        if (overlay == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Without a height limit the overlay's own height is used; otherwise it is clamped to the
        // spec, so a 600 px overlay under a 400 px limit measures the layout at exactly 400.
        int available = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED ? savedHeight : View.MeasureSpec.getSize(heightMeasureSpec);
        int height = Math.min(savedHeight, available);
        ViewGroup.LayoutParams layoutParams = overlay.getLayoutParams();
        // The overlay's params are shrunk to the clamped height only for this measure; the finally
        // block restores the saved height even if measuring throws, so the next pass sees the
        // original value.
        layoutParams.height = height;
        try {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        } finally {
            layoutParams.height = savedHeight;
        }
    }
}
