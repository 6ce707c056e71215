/*
 * Resumable frame for ProcessingQueue.process. On resume it stores the result, sets the sign bit
 * of label and calls process again with a null first argument, passing itself so the call picks up
 * from the stored label.
 */
package app.dictation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStep extends ContinuationImpl {

    public final ProcessingQueue owner;
    public Object result;
    public int label;

    public ContinuationStep(ProcessingQueue processingQueue, Continuation continuation) {
        super(continuation);
        this.owner = processingQueue;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }

}
