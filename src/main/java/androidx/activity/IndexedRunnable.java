package androidx.activity;

import app.ui.SheetSettleRunner;

import coordinator.SheetBehavior;

/**
 * Merged Runnable lambda: a sheet's settle step posted by SheetSettleRunner (kind 9 the side sheet,
 * kind 12 through SwitchRunnable the bottom sheet). It clears the posted flag and, while the sheet
 * is still settling, settles it on to the requested state through the behavior's public setState
 * (its drag helper is private).
 */
public class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        SheetSettleRunner runner = (SheetSettleRunner) this.target;
        runner.settlePosted = false;
        SheetBehavior behavior = runner.behavior;
        if (behavior.getState() == SheetBehavior.STATE_SETTLING) {
            behavior.setState(runner.targetState);
        }
    }
}
