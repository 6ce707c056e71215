package androidx.activity;

import app.ui.SheetSettleRunner;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Merged Runnable lambda (kind 9): the side sheet's settle step posted by SheetSettleRunner. It
 * clears the posted flag and, while the sheet is still settling, settles it on to the requested
 * state through the behavior's public setState (its drag helper is private).
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        SheetSettleRunner runner = (SheetSettleRunner) this.target;
        runner.state = false;
        SideSheetBehavior behavior = (SideSheetBehavior) runner.settleRunnable;
        if (behavior.getState() == SideSheetBehavior.STATE_SETTLING) {
            behavior.setState(runner.sheet);
        }
    }
}
