package androidx.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.dictation.DictationPanel;

/**
 * Merged Runnable lambdas, picked by kind. Kind 7 is the carousel layout manager's keyline refresh
 * after a size change; kind 14 ends a timed status message of the dictation panel.
 */
public final class DeferredRefresh implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRefresh(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                // The keyline state itself is private to the carousel layout manager; a new layout
                // pass makes it compute the keylines again.
                ((RecyclerView.LayoutManager) this.target).requestLayout();
                return;
            default:
                // The message time is over: the panel shows its regular status again, which also
                // clears the pending hide.
                ((DictationPanel) this.target).updateStatus();
                return;
        }
    }
}
