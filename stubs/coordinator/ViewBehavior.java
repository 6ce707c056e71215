package coordinator;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Stands for androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior; extends the real class.
 * The int constructor is the specialised form of the (Context, AttributeSet) one R8 left; it takes
 * no attributes. {@code onTouchEvent(child, event)} is the touch callback with the unused parent
 * dropped (HeaderBehavior's form); the real callback hands on to it.
 */
public abstract class ViewBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewBehavior() {
        super();
    }

    public ViewBehavior(int unused) {
        super();
    }

    public boolean onTouchEvent(View child, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return onTouchEvent(child, event);
    }
}
