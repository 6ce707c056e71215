/*
 * Reports whether a dictation id is known, checking under the mutex.
 */
package app.dictation

import kotlinx.coroutines.sync.withLock

internal suspend fun PendingTranscriptStore.hasEntry(id: String): Boolean {
    mutex.withLock {
        loadPendingFromDisk()
        // Memory is checked first, then the saved file, which is read into the cache, then the
        // completion marker.
        return entries.contains(id) || if (fileFor(id).exists()) {
            readAndCacheDictation(id)
            true
        } else {
            isMarkedComplete(id)
        }
    }
}
