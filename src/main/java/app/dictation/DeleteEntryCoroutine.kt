/*
 * Deletes a saved dictation under the store's mutex after reloading from disk, and returns false
 * when the id is unknown.
 */
package app.dictation

import java.io.IOException
import kotlinx.coroutines.sync.withLock

internal suspend fun PendingTranscriptStore.deleteEntry(id: String): Boolean {
    mutex.withLock {
        loadPendingFromDisk()
        val snapshot = entries
        val completedSnapshot = completedIds
        if (!snapshot.contains(id)) return false
        // An already completed id only needs its marker file removed; any other id is marked
        // complete before its source file is deleted.
        if (id in completedSnapshot) {
            if (isMarkedComplete(id) && !markerFile(id).delete()) {
                throw IOException("Could not acknowledge dictation audio cleanup")
            }
        } else {
            markComplete(id)
        }
        val source = fileFor(id)
        if (source.exists() && !source.delete()) {
            throw IOException("Could not delete the saved dictation")
        }
        // The in-memory sets change only after the file deletions succeed, so a thrown IOException
        // leaves them intact.
        snapshot.remove(id)
        completedSnapshot.remove(id)
        publishState()
        return true
    }
}
