/*
 * Holds the state of a suspended HostFilter.isTrustedHost call. invokeSuspend records the resumed
 * result, sets the sign bit of stateBits and calls isTrustedHost again with a null host and this
 * object.
 */
package dns;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrustedHostContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final HostFilter filter;

    public TrustedHostContinuation(HostFilter hostFilter, Continuation continuation) {
        super(continuation);
        this.filter = hostFilter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return this.filter.isTrustedHost((String) null, this);
    }
}
