package androidx.activity;

/**
 * Merged Runnable lambda (kind 12): the bottom sheet's settle step posted by SheetSettleRunner; the
 * same step as IndexedRunnable's.
 */
public final class SwitchRunnable extends IndexedRunnable {

    public SwitchRunnable(int kind, Object target) {
        super(kind, target);
    }
}
