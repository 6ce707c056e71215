package app.update

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Published releases newer than [localVersion], newest first, or null when the check failed. The
 * work is ReleaseFetchCoroutine's; it blocks on the network, so callers run it on the IO
 * dispatcher.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
internal suspend fun FetchLatestVersionCoroutine(checker: UpdateChecker, localVersion: String): List<ReleaseInfo>? =
    coroutineScope(ReleaseFetchCoroutine(checker, localVersion, null) as suspend CoroutineScope.() -> List<ReleaseInfo>?)
