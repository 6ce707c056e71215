package c3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda (obfuscated name). Extends the real class
 * and maps the obfuscated overrides onto the real methods: j = create, m = invokeSuspend; the real
 * invoke (the Function2 bridge the subclasses write as i) runs create then invokeSuspend, as a
 * compiled suspend lambda does. Real continuations that the coroutine runtime hands in are adapted
 * to a3.e_2 here, in one place.
 */
public abstract class i_2 extends SuspendLambda implements a3.e_2 {

    public i_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** create under its obfuscated name. */
    public abstract a3.e_2 j(Object value, a3.e_2 completion);

    /** invokeSuspend under its obfuscated name. */
    public abstract Object m(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return j(value, adapt(completion));
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return m(result);
    }

    public Object invoke(Object receiver, Object completion) {
        return ((i_2) create(receiver, (Continuation) completion)).m(Unit.INSTANCE);
    }

    private static a3.e_2 adapt(Continuation completion) {
        if (completion == null || completion instanceof a3.e_2) {
            return (a3.e_2) completion;
        }
        return new Adapter(completion);
    }

    /** A real continuation seen through the obfuscated Continuation type. */
    private static final class Adapter implements a3.e_2, CoroutineStackFrame {
        private final Continuation delegate;

        Adapter(Continuation delegate) {
            this.delegate = delegate;
        }

        @Override
        public CoroutineContext getContext() {
            return delegate.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            delegate.resumeWith(result);
        }

        @Override
        public CoroutineStackFrame getCallerFrame() {
            return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame) delegate : null;
        }

        @Override
        public StackTraceElement getStackTraceElement() {
            return null;
        }

        @Override
        public String toString() {
            return delegate.toString();
        }
    }
}
