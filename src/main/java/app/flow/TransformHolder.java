/*
 * Immutable bundle of a transform function, a CompletableDeferred, the ResultState seen last and
 * the caller's CoroutineContext. Only transform and callerContext are null-checked, so collector
 * and lastState may be null.
 */
package app.flow;

import app.functions.BinaryFunction;
import kotlinx.coroutines.CompletableDeferred;
import kotlin.coroutines.CoroutineContext;
import runtime.Intrinsics;

public final class TransformHolder {
    public final BinaryFunction transform;
    public final CompletableDeferred collector;
    public final ResultState lastState;
    public final CoroutineContext callerContext;

    public TransformHolder(BinaryFunction binaryFunction, CompletableDeferred defaultCollector, ResultState resultState, CoroutineContext coroutineContext) {
        Intrinsics.checkNotNull("transform", binaryFunction);
        Intrinsics.checkNotNull("callerContext", coroutineContext);
        this.transform = binaryFunction;
        this.collector = defaultCollector;
        this.lastState = resultState;
        this.callerContext = coroutineContext;
    }
}
