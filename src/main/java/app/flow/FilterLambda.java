/*
 * Suspend predicate over a ResultState that reports whether the flow may keep going. It yields
 * false for a FinalFailure and true for every other state, which suits it for use as a flow filter
 * or takeWhile condition.
 */
package app.flow;

import androidx.emoji2.text.TouchListener;
import app.functions.BinaryFunction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FilterLambda extends SuspendLambda implements BinaryFunction {

    public Object flowState;

    public FilterLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a new instance of arity 2 holding its own state, so concurrent
        // evaluations do not share flowState.
        FilterLambda filterLambda = new FilterLambda(2, continuation);
        filterLambda.flowState = obj;
        return filterLambda;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        TouchListener.throwOnFailure(obj);
        // throwOnFailure rethrows if the resume value carries a failure; otherwise the answer
        // depends only on the stored state.
        return Boolean.valueOf(!(((ResultState) this.flowState) instanceof FinalFailure));
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body synchronously through create and invokeSuspend, with Unit as the
        // resume value.
        FilterLambda filterLambda = (FilterLambda) create((ResultState) obj, (Continuation) obj2);
        return filterLambda.invokeSuspend(Unit.INSTANCE);
    }

}
