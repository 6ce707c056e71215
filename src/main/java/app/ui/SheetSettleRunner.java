/*
 * Posts a single settle runnable onto the sheet view's animation frame for a bottom sheet (mode 0)
 * or a side sheet (mode 1). Each scheduleSettle call records the requested target state. It posts
 * only when no post is pending, so several calls within one frame collapse into one run that sees
 * the latest target.
 */
package app.ui;

import android.view.View;
import androidx.activity.IndexedRunnable;
import androidx.activity.SwitchRunnable;
import coordinator.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import coordinator.SheetBehavior;
import java.lang.ref.Reference;

public final class SheetSettleRunner {
    /**
     * targetState is the state the posted runnable should settle to, and it is overwritten by each
     * request. settlePosted records that a post is pending.
     */
    public int targetState;
    public boolean settlePosted;
    public final Runnable settleRunnable;
    public final SheetBehavior behavior;
    public int mode;

    /**
     * Bottom sheet mode: settleRunnable is a SwitchRunnable bound to this runner.
     */
    public SheetSettleRunner(BottomSheetBehavior bottomSheetBehavior) {
        this.mode = 0;
        this.behavior = bottomSheetBehavior;
        this.settleRunnable = new SwitchRunnable(12, this);
    }

    /**
     * The int argument is ignored; this is the same as the one-argument bottom sheet constructor.
     */
    public SheetSettleRunner(BottomSheetBehavior bottomSheetBehavior, int i2) {
        this(bottomSheetBehavior);
    }

    /**
     * Side sheet mode: settleRunnable is an IndexedRunnable bound to this runner.
     */
    public SheetSettleRunner(SideSheetBehavior sideSheetBehavior) {
        this.mode = 1;
        this.behavior = sideSheetBehavior;
        this.settleRunnable = new IndexedRunnable(9, this);
    }

    public final void scheduleSettle(int i2) {
        switch (this.mode) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                Reference reference = bottomSheetBehavior.viewRef;
                // With no attached view there is nothing to post to, so the request is dropped and
                // targetState is left unchanged.
                if (reference == null || reference.get() == null) {
                    return;
                }
                // The target is updated before the pending check, so a second request in the same
                // frame replaces the first. For example, requests for 4 and then 3 before the
                // frame runs leave targetState at 3.
                this.targetState = i2;
                // While settlePosted is true, a post is already pending and no second one is made.
                if (this.settlePosted) {
                    return;
                }
                View view = (View) bottomSheetBehavior.viewRef.get();
                view.postOnAnimation(this.settleRunnable);
                this.settlePosted = true;
                return;
            default:
                // Side sheet mode follows the same steps against the side sheet's viewRef.
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference reference2 = sideSheetBehavior.viewRef;
                if (reference2 == null || reference2.get() == null) {
                    return;
                }
                this.targetState = i2;
                if (this.settlePosted) {
                    return;
                }
                View view2 = (View) sideSheetBehavior.viewRef.get();
                view2.postOnAnimation(this.settleRunnable);
                this.settlePosted = true;
                return;
        }
    }
}
