/*
 * Resumable frame for IdleState.step. Its data, flow and stage fields keep values across a
 * suspension. On resume it stores the result, sets the sign bit of label and calls step with a
 * null argument and itself.
 */
package app.flow;

import kotlinx.coroutines.CompletableDeferred;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {

    public Object data;
    public Object result;
    public final IdleState owner;
    public int label;
    public CompletableDeferred flow;
    public IdleState stage;

    public MapContinuation(IdleState idleState, Continuation continuation) {
        super(continuation);
        this.owner = idleState;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IdleState.step(this.owner, null, this);
    }

}
