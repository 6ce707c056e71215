/*
 * Keeps the suspended state of ProcessingQueue.process between resumptions: the queue, the current
 * item, the last result and the label. On resume, invokeSuspend stores the incoming result and
 * calls process again with a null item and this object.
 */
package app.dictation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public ProcessingQueue queue;
    public QueueItem item;
    public Object result;
    public int label;
    public final ProcessingQueue owner;

    public ContinuationWrapper(ProcessingQueue processingQueue, Continuation continuation) {
        super(continuation);
        this.owner = processingQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended method
        this.label |= Integer.MIN_VALUE;
        return this.owner.process((QueueItem) null, this);
    }
}
