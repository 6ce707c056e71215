/*
 * Continuation passed to ProcessingQueue.processItem, with seven object slots, the resumed result
 * and an int label. invokeSuspend stores the result, sets the top bit of label and calls
 * processItem again with null arguments and itself as the continuation.
 */
package app.dictation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueueStateContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object result;
    public int label;
    public final ProcessingQueue queue;

    public QueueStateContinuation(ProcessingQueue processingQueue, Continuation continuation) {
        super(continuation);
        this.queue = processingQueue;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.queue.processItem(null, null, null, null, this);
    }
}
