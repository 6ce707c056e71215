/*
 * Resumption state for ProcessingQueue.processItems, with room for a queue, an iterator, a current
 * QueueItem, a label and the last result.
 */
package app.dictation;

import c3.c_2;
import java.util.Iterator;

public final class QueueContinuation extends c_2 {
    public ProcessingQueue queue;
    public Iterator iterator;
    public QueueItem entry;
    public int label;
    public final ProcessingQueue owner;
    public Object result;

    public QueueContinuation(ProcessingQueue owner, a3.e_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps its lower bits, then re-enters processItems with
        // this same object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processItems(this);
    }
}
