package app.dictation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

/**
 * A null parentJob means the block runs without waiting.
 */
internal class RunAfterJobCoroutine(
    private val parentJob: Job?,
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Wait for the previous job before running the block, unless this scope was cancelled meanwhile.
        parentJob?.join()

        // Throws CancellationException if cancelled while waiting, skipping the block.
        scope.coroutineContext.ensureActive()

        block()
    }
}
