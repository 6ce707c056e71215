/*
 * FlowCollector that picks its behavior from mode. Mode 0 forwards each value to a Holder's
 * delegate collector. Any other mode treats the value as a Unit tick and asks an IdleState to
 * settle.
 */
package app.flow;

import channels.Holder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChainStep implements FlowCollector {

    public final int mode;
    public final Object target;
    
    public ChainStep(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override 
    public final Object emit(Object o, Continuation continuation) {
        Object obj = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.mode) {
            case 0:
                // If the delegate suspends, its COROUTINE_SUSPENDED marker is passed up so the
                // caller suspends as well; any other result is replaced by Unit.
                Object obj2 = ((Holder) this.target).delegate.emit(o, continuation);
                if (obj2 != coroutineSingletons) {
                    return obj;
                }
                return obj2;
            default:
                Unit unit = (Unit) o;
                IdleState idleState = (IdleState) this.target;
                Object settle;
                // A FinalFailure state ends the work, so settle is skipped. Otherwise
                // settle(idleState, true, ...) runs, and the marker is returned only if settle
                // suspended.
                if (!(idleState.stateFlow.getValue() instanceof FinalFailure) && (settle = IdleState.settle(idleState, true, continuation)) == coroutineSingletons) {
                    return settle;
                }
                return obj;
        }
    }

}
