/*
 * Under the store's mutex, reloads pending entries from disk, writes a not-yet-completed entry
 * with its hidden fields to its file and marks it completed, then deletes the key's marker file.
 */
package app.dictation

import java.io.IOException
import kotlinx.coroutines.sync.withLock

suspend fun PendingTranscriptStore.audioCleanup(key: String) {
    mutex.withLock {
        loadPendingFromDisk()
        val pending = entries[key]
        if (pending != null && key !in completedIds) {
            writeAtomically(fileFor(key), toJsonString(pending, includeHidden = true))
            completedIds += key
        }
        // A marker that exists but cannot be deleted throws, after the entry has already been
        // written and marked completed.
        if (markerFile(key).exists() && !markerFile(key).delete()) {
            throw IOException("Could not acknowledge dictation audio cleanup")
        }
    }
}
