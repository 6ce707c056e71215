/*
 * Resumable frame for IdleState.collect. It keeps an ObjectRef across suspension. On resume it
 * stores the result, sets the sign bit of label and calls collect(null, false, this) to continue.
 */
package app.flow;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

    public Object result;
    public final IdleState owner;
    public int label;
    public ObjectRef delegate;

    public RetryContinuation(IdleState idleState, Continuation continuation) {
        super(continuation);
        this.owner = idleState;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, false, this);
    }

}
