package app.audio;

import c3.f_2;
import app.functions.a_2;
import s3.b0_2;
import s3.n_2;

public final class CaptureResult {

    public final long           durationMs;

    public final b0_2      result;

    public final a_2 callback;

    /**
     * Only result is passed to f_2.k; durationMs and callback are stored as given.
     */
    public CaptureResult(long durationMs, n_2 result, a_2 callback) {
        f_2.k("result", result);
        this.durationMs = durationMs;
        this.result     = result;
        this.callback   = callback;
    }
}
