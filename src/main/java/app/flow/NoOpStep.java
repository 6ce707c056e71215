/*
 * Shared FlowCollector that takes each emitted Unit and returns Unit at once without suspending;
 * the cast rejects any other non-null value.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NoOpStep implements FlowCollector {

    public static final NoOpStep INSTANCE = new NoOpStep();

    @Override 
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = (Unit) obj;
        return Unit.INSTANCE;
    }

}
