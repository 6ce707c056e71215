/*
 * Saved state for a suspended ProcessingQueue.pump run. m records the resumed value, sets the sign
 * bit of label and re-enters pump with a null item, false and this object.
 */
package app.dictation;

public final class PumpContinuation extends c3.c_2 {
    public ProcessingQueue current;
    public QueueItem item;
    public boolean force;
    public Object result;
    public int label;
    public final ProcessingQueue queue;

    public PumpContinuation(ProcessingQueue processingQueue, a3.e_2 continuation) {
        super(continuation);
        this.queue = processingQueue;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.queue.pump(null, false, this);
    }
}
