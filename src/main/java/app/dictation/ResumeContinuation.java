/*
 * Resumption state for ProcessingQueue.process: invokeSuspend stores the result, sets the sign bit
 * of label to mark a resumed call, and re-enters process with placeholder arguments and itself.
 */
package app.dictation;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ProcessingQueue owner;

    public ResumeContinuation(ProcessingQueue processingQueue, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = processingQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, false, this);
    }
}
