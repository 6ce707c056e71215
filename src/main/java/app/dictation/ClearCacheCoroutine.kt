/*
 * Reloads the store from disk while holding its mutex.
 */
package app.dictation

import kotlinx.coroutines.sync.withLock

internal suspend fun PendingTranscriptStore.clearCache() {
    mutex.withLock {
        loadPendingFromDisk()
    }
}
