package app.audio;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

/**
 * The recording and its upload copy; both are the same file when no smaller copy was made.
 * {@link #scope} runs the deletion of the copy that is no longer needed.
 */
public final class CompressionResult {
    public static final CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
            kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)));

    public final File original;
    public final File compressed;

    public CompressionResult(File original, File compressed) {
        this.original = original;
        this.compressed = compressed;
    }
}
