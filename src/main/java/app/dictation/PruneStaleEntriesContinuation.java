/*
 * Holds the locals and resume label of ProcessingQueue.process across suspensions; m stores the
 * result it was resumed with, sets the top bit of label, and calls process again with this object
 * so it continues where it stopped.
 */
package app.dictation;

import java.io.Serializable;

public final class PruneStaleEntriesContinuation extends c3.c_2 {
    public ProcessingQueue spilledQueue;
    public QueueItem spilledItem;
    public Serializable spilledSerializable;
    public Object spilledValue;
    public Object spilledTarget;
    public int spilledIndex;
    public int spilledCount;
    public boolean spilledFlag;
    public Object result;
    public int label;
    public final ProcessingQueue queue;

    public PruneStaleEntriesContinuation(ProcessingQueue processingQueue, a3.e_2 continuation) {
        super(continuation);
        this.queue = processingQueue;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ProcessingQueue.process(this.queue, null, this);
    }
}
