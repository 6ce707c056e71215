package runtime;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Stands for kotlin.coroutines.jvm.internal.ContinuationImpl (its constructor takes the completion). Extends the real class; subclasses
 * override the real invokeSuspend.
 */
public abstract class SuspendBlock extends ContinuationImpl {

    public SuspendBlock(Continuation completion) {
        super(completion);
    }
}
