/*
 * Waits for an optional earlier job and then runs the settings write, returning a Result instead
 * of throwing. A null job means there is no wait.
 */
package app.setup

import app.logging.AppLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class SettingsSaveTask(
    private val job: Job?,
    private val block: suspend () -> Unit,
) {
    @JvmName("run")
    suspend fun run(): Result<Unit> {
        job?.join()
        return try {
            block()
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not turned into a failure Result.
            throw e
        } catch (e: Exception) {
            AppLogger.d("Settings", "Could not save settings", e)
            Result.failure(e)
        }
    }
}
