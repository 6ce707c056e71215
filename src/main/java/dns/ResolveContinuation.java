/*
 * Holds the state of a suspended NetworkMonitor.resolveCached call: host, deadline, resolver and
 * the step reached. invokeSuspend stores the resumed result and sets the sign bit of stateBits to
 * mark a resumption. It then calls resolveCached again with a null host and this object.
 */
package dns;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
    public String host;
    public long deadline;
    public NetworkMonitor resolver;
    public Object savedResult;
    public int stateBits;
    public final NetworkMonitor owner;

    public ResolveContinuation(NetworkMonitor networkMonitor, Continuation continuation) {
        super(continuation);
        this.owner = networkMonitor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedResult = result;
        this.stateBits |= Integer.MIN_VALUE;
        return NetworkMonitor.resolveCached(this.owner, (String) null, this);
    }
}
