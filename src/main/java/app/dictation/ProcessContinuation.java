/*
 * Holds the values of a suspended ProcessingQueue.process run between resumptions. m stores the
 * resumed value in result, sets the sign bit of label and calls process again with this object.
 */
package app.dictation;

public final class ProcessContinuation extends c3.c_2 {
    public ProcessingQueue current;
    public Object item;
    public Object pending;
    public Object other;
    public int index;
    public Object result;
    public int label;
    public final ProcessingQueue queue;

    public ProcessContinuation(ProcessingQueue processingQueue, a3.e_2 continuation) {
        super(continuation);
        this.queue = processingQueue;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ProcessingQueue.process(this.queue, this);
    }
}
