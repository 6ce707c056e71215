/*
 * Bundles a capture's duration with a deferred result and a no-argument callback.
 */
package app.audio;

import c3.f_2;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

public final class CaptureResult {

    public final long           durationMs;

    /**
     * Holds the CompletableDeferred passed in, exposed under the read-only Deferred type.
     */
    public final Deferred      result;

    public final Function0 callback;

    public CaptureResult(long durationMs, CompletableDeferred result, Function0 callback) {
        f_2.k("result", result);
        this.durationMs = durationMs;
        this.result     = result;
        this.callback   = callback;
    }
}
