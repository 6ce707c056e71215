/*
 * Follows a vertical drag of a child view inside a CoordinatorLayout from its raw touch stream, on
 * top of the offset handling it inherits. onInterceptTouchEvent decides whether to take over the
 * gesture and onTouchEvent follows it. Both share activePointerId, lastTouchY, dragging and
 * velocityTracker, so a pointer chosen in one is the one the other reads. A cancel or a release
 * clears the pointer, ends the drag and recycles the tracker.
 */
package behavior;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewDragBehavior extends ViewOffsetBehavior {
    /**
     * -1 means no pointer is being followed, and both handlers return false rather than look it
     * up.
     */
    public int activePointerId;
    public boolean dragging;
    public int lastTouchY;
    /**
     * A negative value is replaced by the platform's scaled touch slop on the next intercept call.
     */
    public int touchSlop;
    public VelocityTracker velocityTracker;

    public ViewDragBehavior() {
    }

    public ViewDragBehavior(int i) {
        super(i);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // A move is taken over only when a drag is already under way, the tracked pointer is still
        // in the event, and it has moved more than touchSlop from lastTouchY. With a slop of 8 and
        // lastTouchY 100, a y of 109 moves 9, so it is taken and lastTouchY becomes 109.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (this.dragging) {
                int i = this.activePointerId;
                if (i == -1) {
                    return false;
                }
                int findPointerIndex = motionEvent.findPointerIndex(i);
                if (findPointerIndex == -1) {
                    return false;
                }
                int y = (int) motionEvent.getY(findPointerIndex);
                if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                    this.lastTouchY = y;
                    return true;
                }
            }
        }
        // Every other event except a down is only fed to the tracker, if one exists, and is never
        // intercepted.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.addMovement(motionEvent);
            }
            return false;
        }
        // A down starts fresh by forgetting the previously tracked pointer.
        this.activePointerId = -1;
        motionEvent.getX();
        motionEvent.getY();
        ai.onnxruntime.b_2.r(view);
        throw null;
    }

    @Override
    public final boolean onTouchEvent(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_UP) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (findPointerIndex == -1) {
                    return false;
                }
                this.lastTouchY = (int) motionEvent.getY(findPointerIndex);
                ai.onnxruntime.b_2.s(view);
                throw null;
            } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                // The remaining pointer takes over when the active one goes up.
                int actionIndex = motionEvent.getActionIndex();
                // Picks the other of the first two pointers: index 0 going up hands over to index
                // 1, and any other index hands over to 0. The +0.5f rounds a positive coordinate
                // to the nearest pixel instead of truncating it.
                int i = actionIndex == 0 ? 1 : 0;
                this.activePointerId = motionEvent.getPointerId(i);
                this.lastTouchY = (int) (motionEvent.getY(i) + 0.5f);
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                // Cancel ends the drag and releases the tracker. Setting it to null keeps later
                // events from feeding a recycled object.
                this.dragging = false;
                this.activePointerId = -1;
                VelocityTracker tracker = this.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    this.velocityTracker = null;
                }
            }
        } else {
            if (this.velocityTracker != null) {
                this.velocityTracker.addMovement(motionEvent);
                // Units of 1000 give the velocity in pixels per second.
                this.velocityTracker.computeCurrentVelocity(1000);
                this.velocityTracker.getYVelocity(this.activePointerId);
                ai.onnxruntime.b_2.s(view);
                throw null;
            }
            // A release with no tracker resets the same state as a cancel.
            this.dragging = false;
            this.activePointerId = -1;
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.recycle();
                this.velocityTracker = null;
            }
        }
        // After a cancel or a release the tracker is already null, so only other actions are
        // recorded here. The return value reports whether a drag is still active.
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(motionEvent);
        }
        return this.dragging;
    }
}
