/*
 * Coroutine body that takes a new integer count, stores it on the processing queue, passes it to
 * the queue's active listener and then refreshes the queue. invoke builds a fresh instance through
 * create, which copies the count from the first argument, and runs it at once with Unit. A
 * listener that throws a runtime exception is removed from the queue and logged, while a
 * cancellation exception is passed on unchanged.
 */
package app.dictation;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.functions.BinaryFunction;
import app.logging.AppLogger;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ListenerNotifyContinuation extends SuspendLambda implements BinaryFunction {
    public int count;
    public final ProcessingQueue queue;

    public ListenerNotifyContinuation(ProcessingQueue processingQueue, Continuation continuation) {
        super(2, continuation);
        this.queue = processingQueue;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int intValue = ((Number) p0).intValue();
        Continuation completion = (Continuation) p1;
        ListenerNotifyContinuation next = (ListenerNotifyContinuation) create(intValue, completion);
        kotlin.Unit unit = Unit.INSTANCE;
        next.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ListenerNotifyContinuation listenerNotifyContinuation = new ListenerNotifyContinuation(this.queue, completion);
        listenerNotifyContinuation.count = ((Number) obj).intValue();
        return listenerNotifyContinuation;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        androidx.emoji2.text.m_2.J1($result);
        int i = this.count;
        ProcessingQueue processingQueue = this.queue;
        processingQueue.listenerCount = i;
        ProcessingQueue.Listener textSearchGate = processingQueue.getActiveGate();
        // The listener is called only when a gate is active and a second read still returns that
        // same object.
        if (textSearchGate != null && processingQueue.getActiveGate() == textSearchGate) {
            try {
                textSearchGate.onQueueCount(i);
            } catch (CancellationException e) {
                // Cancellation is rethrown so it still reaches the caller; any other runtime error
                // only detaches this one listener.
                throw e;
            } catch (RuntimeException e) {
                processingQueue.removeGate(textSearchGate);
                AppLogger.error("ProcessingQueue", "Listener failed count failed", e);
            }
        }
        // The refresh runs whether or not a listener was called or removed.
        this.queue.refresh();
        return Unit.INSTANCE;
    }
}
