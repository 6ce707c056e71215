package coordinator;

import android.view.View;

import java.lang.ref.WeakReference;

import shape.ShapeDrawable;

/**
 * Stands for material's BottomSheetBehavior as the app/ui Sheet* files use it: they read its
 * package-private and private state, here public fields, and call its package-private steps.
 * Those steps only record the state (see SheetBehavior); no slide callbacks are registered here.
 */
public class BottomSheetBehavior<V extends View> extends SheetBehavior<V> {
    public boolean fitToContents = true;
    public boolean hideable;
    public boolean skipCollapsed;
    public boolean draggable = true;
    public boolean touchingScrollingChild;
    public int peekHeight;
    public int parentHeight;
    public int expandedOffset;
    public int fitToContentsOffset;
    public int halfExpandedOffset;
    public int collapsedOffset;
    public int activePointerId = -1;
    public int significantVelocityThreshold;
    public WeakReference<View> nestedScrollingChildRef;
    public ShapeDrawable materialShapeDrawable;

    public int getExpandedOffset() {
        return fitToContents ? fitToContentsOffset : expandedOffset;
    }

    public void dispatchOnSlide(int top) {
    }

    public void setStateInternal(int state) {
        this.state = state;
    }

    /** Material's rule: hide when a tenth of the fling carries the top past half the peek height. */
    public boolean shouldHide(View child, float yVelocity) {
        if (skipCollapsed) {
            return true;
        }
        if (child.getTop() < collapsedOffset) {
            return false;
        }
        return Math.abs(child.getTop() + yVelocity * 0.1f - collapsedOffset) / (float) peekHeight > 0.5f;
    }

    public void startSettling(View child, int state, boolean releasing) {
        setStateInternal(state);
    }
}
