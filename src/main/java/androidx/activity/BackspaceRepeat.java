package androidx.activity;

import app.dictation.TextInserter;

/**
 * Merged Runnable lambda; kind 14 is the text inserter's backspace repeat: it deletes one more
 * character and posts itself again while the key is held, a little faster each time.
 */
public final class BackspaceRepeat implements Runnable {
    public final int kind;
    public final Object target;

    public BackspaceRepeat(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        TextInserter inserter = (TextInserter) this.target;
        inserter.deleteBackward();
        long delay = inserter.getResetDelay();
        // Speeds up from 120 ms by 10 ms a step, down to 40 ms.
        inserter.setResetDelay(Math.max(40L, delay - 10L));
        inserter.getHandlerProvider().getValue().postDelayed(this, delay);
    }
}
