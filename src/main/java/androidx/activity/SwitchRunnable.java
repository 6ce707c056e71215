package androidx.activity;

import app.ui.SheetSettleRunner;

import coordinator.BottomSheetBehavior;

/**
 * Merged Runnable lambda (kind 12): the bottom sheet's settle step posted by SheetSettleRunner. It
 * clears the posted flag and, while the sheet is still settling, settles it on to the requested
 * state through the behavior's public setState (its drag helper is private).
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        SheetSettleRunner runner = (SheetSettleRunner) this.target;
        runner.state = false;
        BottomSheetBehavior behavior = (BottomSheetBehavior) runner.settleRunnable;
        if (behavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
            behavior.setState(runner.sheet);
        }
    }
}
