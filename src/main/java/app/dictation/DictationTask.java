package app.dictation;

import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;

/**
 * Task id 0 runs the posted-task handler on the input method; every other id, not just 1, runs the
 * queued-task handler.
 */
public final class DictationTask implements Runnable {
    public final int taskId;
    public final DictationInputMethod inputMethod;

    public DictationTask(DictationInputMethod dictationInputMethod, int i) {
        this.taskId = i;
        this.inputMethod = dictationInputMethod;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        DictationInputMethod dictationInputMethod = this.inputMethod;
        switch (i) {
            case 0:
                DictationInputMethod.handlePostedTask(dictationInputMethod);
                break;
            default:
                DictationInputMethod.handleQueuedTask(dictationInputMethod);
                break;
        }
    }
}
