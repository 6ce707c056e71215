/*
 * Keeps a view at a target top offset relative to its last laid-out position, and removes any
 * horizontal shift.
 */
package behavior;

import android.view.View;

import app.view.traversal.ViewRegistry;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public int layoutLeft;
    public int layoutTop;
    public int targetTop;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        View view = this.view;
        // Moves the view by the gap between the target offset and its current offset. With
        // layoutTop 50, a top of 55 and targetTop 10, it moves 5 and lands at 60.
        int i = this.targetTop - (view.getTop() - this.layoutTop);
        WeakHashMap views = ViewRegistry.views;
        view.offsetTopAndBottom(i);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.layoutLeft));
    }
}
