/*
 * Terminal ResultState that wraps a non-null exception and passes Integer.MAX_VALUE to the
 * ResultState constructor.
 */
package app.flow;

import runtime.Intrinsics;

public final class FinalFailure extends ResultState {
    public final Throwable finalException;

    public FinalFailure(Throwable th) {
        super(Integer.MAX_VALUE);
        Intrinsics.checkNotNull("finalException", th);
        this.finalException = th;
    }
}
