/*
 * Wraps a suspend block as a function object that runs it.
 */
package app.flow

internal class RunBlockCoroutine(
    private val block: suspend () -> Unit,
) : suspend () -> Unit {
    override suspend fun invoke() {
        block()
    }
}
