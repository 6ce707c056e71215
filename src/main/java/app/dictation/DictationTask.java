package app.dictation;

import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;

/**
 * Task id 0 runs the input method's return check; every other id, not just 1, updates its
 * clipboard bar.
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
                DictationInputMethod.runReturnCheck(dictationInputMethod);
                break;
            default:
                DictationInputMethod.showClipboardBar(dictationInputMethod);
                break;
        }
    }
}
