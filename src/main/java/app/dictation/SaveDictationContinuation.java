/*
 * Package-private resumption object for PendingTranscriptStore.saveDictation, holding a label and
 * the latest result.
 */
package app.dictation;

import c3.c_2;

final class SaveDictationContinuation extends c_2 {
    public int label;
    public final PendingTranscriptStore owner;
    public Object result;

    public SaveDictationContinuation(PendingTranscriptStore owner, a3.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Sets the top bit of label, then re-enters saveDictation with null, null, false, 0L and
        // this object last.
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveDictation(null, null, false, 0L, this);
    }
}
