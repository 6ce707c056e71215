package coordinator;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Stands for what material's sheet behaviours (BottomSheetBehavior, SideSheetBehavior) share as
 * the app/ui Sheet* files and the settle runnables use them: a CoordinatorLayout.Behavior (through
 * ViewBehavior) with the sheet's view and state. The real classes keep both package-private;
 * here they are public fields. The state (collapsed at first, as in material) is only recorded:
 * this stand-in moves no view.
 */
public abstract class SheetBehavior<V extends View> extends ViewBehavior<V> {
    public static final int STATE_SETTLING = 2;

    public WeakReference<V> viewRef;
    public int state = 4;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
