/*
 * ResultState that wraps a non-null read exception and passes its int argument straight to the
 * ResultState constructor.
 */
package app.flow;

import runtime.Intrinsics;

public final class ReadFailure extends ResultState {
    public final Throwable readException;

    public ReadFailure(Throwable th, int i) {
        super(i);
        Intrinsics.checkNotNull("readException", th);
        this.readException = th;
    }
}
