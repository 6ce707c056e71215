/*
 * Drag callback for a bottom sheet. It decides which touches may start a drag, keeps the sheet
 * moving only vertically within its allowed range, reports slide positions, switches the sheet to
 * state 1 when a drag starts and, on release, picks a resting state from velocity and position
 * before asking the sheet to settle there.
 */
package app.ui;

import android.view.View;
import androidx.emoji2.text.TouchListener;
import coordinator.BottomSheetBehavior;
import java.lang.ref.Reference;

public final class SheetDragCallback extends TouchListener {

    public final BottomSheetBehavior sheet;

    public SheetDragCallback(BottomSheetBehavior bottomSheetBehavior) {
        this.sheet = bottomSheetBehavior;
    }

    @Override 
    public final int clampViewPositionVertical(View view, int i2) {
        // Keeps the top between the expanded offset and the drag range. For example, with
        // expandedOffset 0, collapsedOffset 800 and a sheet that cannot hide, a requested top of
        // 950 is clamped to 800.
        return TouchListener.clamp(i2, this.sheet.getExpandedOffset(), getViewVerticalDragRange());
    }

    @Override 
    public final void onViewPositionChanged(View view, int i2, int i3) {
        // Only the new top, i3, is reported; the deltas are ignored.
        this.sheet.dispatchOnSlide(i3);
    }

    @Override 
    public final int getViewVerticalDragRange() {
        BottomSheetBehavior bottomSheetBehavior = this.sheet;
        // A hideable sheet may be dragged down to the parent's full height, where it is out of
        // view. Otherwise it stops at the collapsed offset.
        return bottomSheetBehavior.hideable ? bottomSheetBehavior.parentHeight : bottomSheetBehavior.collapsedOffset;
    }

    @Override 
    public final int clampViewPositionHorizontal(View view, int i2) {
        // Returning the current left edge pins the sheet horizontally.
        return view.getLeft();
    }

    @Override 
    public final boolean tryCaptureView(View view, int i2) {
        BottomSheetBehavior bottomSheetBehavior = this.sheet;
        int i3 = bottomSheetBehavior.state;
        // A drag is refused while the sheet is already in state 1 or while a scrolling child is
        // being touched.
        if (i3 == 1 || bottomSheetBehavior.touchingScrollingChild) {
            return false;
        }
        // When the sheet is expanded and the active pointer touches a nested scrolling child that
        // can still scroll up, the gesture goes to the child so its content scrolls before the
        // sheet moves.
        if (i3 == 3 && bottomSheetBehavior.activePointerId == i2) {
            View view2 = null;
            Reference reference = bottomSheetBehavior.nestedScrollingChildRef;
            if (reference != null) {
                view2 = (View) reference.get();
            }
            if (view2 != null && view2.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        Reference reference2 = bottomSheetBehavior.viewRef;
        // Only the sheet's own view can be captured; a cleared or null viewRef refuses every
        // capture.
        return reference2 != null && reference2.get() == view;
    }

    @Override 
    public final void onViewDragStateChanged(int i2) {
        // Drag state 1 moves the sheet to state 1, but only when the sheet is draggable.
        if (i2 == 1) {
            BottomSheetBehavior bottomSheetBehavior = this.sheet;
            if (bottomSheetBehavior.draggable) {
                bottomSheetBehavior.setStateInternal(1);
            }
        }
    }

    @Override 
    public final void onViewReleased(View view, float f, float f2) {
        BottomSheetBehavior bottomSheetBehavior = this.sheet;
        // Target states: 3 expanded, 4 collapsed, 5 hidden, 6 half-expanded
        int i2 = 6;
        // An upward fling (negative y velocity) expands the sheet. Without fitToContents it goes
        // to expanded only if the top is already at or above halfExpandedOffset, otherwise to
        // half-expanded.
        if (f2 < 0.0f) {
            if (bottomSheetBehavior.fitToContents) {
                i2 = 3;
            } else {
                int top = view.getTop();
                System.currentTimeMillis();
                if (top <= bottomSheetBehavior.halfExpandedOffset) {
                    i2 = 3;
                }
            }
        } else if (!bottomSheetBehavior.hideable || !bottomSheetBehavior.shouldHide(view, f2)) {
            // A mainly vertical downward fling collapses when fitToContents is set or when the top
            // is at least as close to collapsedOffset as to halfExpandedOffset. For example, half
            // 400, collapsed 800, top 650 gives 250 ≥ 150, so state 4.
            if (f2 != 0.0f && !(Math.abs(f) > Math.abs(f2))) {
                int top;
                if (bottomSheetBehavior.fitToContents || Math.abs((top = view.getTop()) - bottomSheetBehavior.halfExpandedOffset) >= Math.abs(top - bottomSheetBehavior.collapsedOffset)) {
                    i2 = 4;
                }
            } else {
                // With no vertical velocity, or a mostly horizontal one, the nearest resting point
                // wins. With fitToContents, the choice is between fitToContentsOffset and
                // collapsedOffset, and a tie goes to collapsed.
                int top = view.getTop();
                if (bottomSheetBehavior.fitToContents) {
                    i2 = Math.abs(top - bottomSheetBehavior.fitToContentsOffset) < Math.abs(top - bottomSheetBehavior.collapsedOffset) ? 3 : 4;
                } else {
                    int i3 = bottomSheetBehavior.halfExpandedOffset;
                    if (top < i3) {
                        // Above the half-expanded line, the top value itself is its distance to
                        // the expanded position at 0. The sheet expands if that distance is
                        // smaller than the distance to collapsedOffset, and otherwise stays
                        // half-expanded.
                        if (top < Math.abs(top - bottomSheetBehavior.collapsedOffset)) {
                            i2 = 3;
                        }
                    } else if (Math.abs(top - i3) >= Math.abs(top - bottomSheetBehavior.collapsedOffset)) {
                        i2 = 4;
                    }
                }
            }
        } else if (Math.abs(f) < Math.abs(f2) && f2 > bottomSheetBehavior.significantVelocityThreshold) {
            i2 = 5;
        } else {
            int top = view.getTop();
            int i3 = bottomSheetBehavior.parentHeight;
            // Otherwise the midpoint between expandedOffset and parentHeight decides. At or above
            // it the sheet expands, or goes half-expanded when it lies closer to
            // halfExpandedOffset without fitToContents. Below the midpoint it hides.
            if (top <= (bottomSheetBehavior.getExpandedOffset() + i3) / 2) {
                if (bottomSheetBehavior.fitToContents || Math.abs(view.getTop() - bottomSheetBehavior.getExpandedOffset()) < Math.abs(view.getTop() - bottomSheetBehavior.halfExpandedOffset)) {
                    i2 = 3;
                }
            } else {
                i2 = 5;
            }
        }
        BottomSheetBehavior bottomSheetBehavior2 = this.sheet;
        bottomSheetBehavior2.getClass();
        // Every branch ends here with a single settle request toward the chosen state.
        bottomSheetBehavior2.startSettling(view, i2, true);
    }

}
