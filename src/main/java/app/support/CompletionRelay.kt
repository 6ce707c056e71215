package app.support

import app.flow.SerialLauncher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

/**
 * The completion handler of a job in a [SerialLauncher] chain (kind 1): it settles [done],
 * the signal the next job waits for. It waits for [previous] as well, so a job cancelled before it
 * ran does not let the next one overtake the job before it.
 */
class CompletionRelay(
    private val previous: Job,
    private val done: CompletableDeferred<Unit>,
    private val launcher: SerialLauncher,
    private val kind: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        previous.invokeOnCompletion { done.complete(Unit) }
    }
}
