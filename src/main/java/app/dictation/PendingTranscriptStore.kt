/*
 * Persists finished dictation texts as one JSON file per identity in a private directory, caches
 * them in memory and publishes them as a StateFlow sorted by id. saveDictation runs on the IO
 * dispatcher under a mutex, loads the directory once, then returns the cached entry, re-reads a
 * file already on disk, or writes a new one atomically. Each identity maps to a SHA-256 hex file
 * name, and a sibling .done marker holding the identity records completion. An
 * audioCleanupAcknowledged flag in the JSON decides whether an identity joins completedIds or gets
 * a marker written.
 */
package app.dictation

import android.content.Context
import app.logging.AppLogger as FileLogger
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PendingTranscriptStore(
    context: Context,
) {
    private val directory = File(context.filesDir, "pending_transcripts")
    @JvmField internal val dispatcher = Dispatchers.IO
    internal val mutex = Mutex()
    /**
     * Set only after a full scan succeeds, so a scan that throws is retried on the next save.
     */
    private var loaded = false
    /**
     * Insertion-ordered cache keyed by identity; saveDictation reaches it only while holding
     * mutex.
     */
    internal val entries = linkedMapOf<String, SavedText>()
    /**
     * Identities whose JSON has audioCleanupAcknowledged true; every other loaded identity gets a
     * .done marker instead.
     */
    internal val completedIds = HashSet<String>()
    private val mutableState = MutableStateFlow<List<SavedText>>(emptyList())

    val state: StateFlow<List<SavedText>> = mutableState

    internal fun loadPendingFromDisk() {
        if (loaded) return
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Could not create saved dictations directory")
        }
        val files = directory.listFiles() ?: throw IOException("Could not read saved dictations")
        val loadedEntries = linkedMapOf<String, SavedText>()
        val acknowledged = HashSet<String>()
        // Only regular .json files are read, so .done markers and leftover .tmp files are skipped.
        files.filter { it.isFile && it.name.endsWith(".json") }.forEach { file ->
            val (entry, audioCleanupAcknowledged) = try {
                file.readEntry()
            } catch (e: Exception) {
                FileLogger.warn("PendingTranscripts", "Could not read a saved dictation; file retained", null)
                return@forEach
            }
            if (audioCleanupAcknowledged) {
                acknowledged += entry.id
            } else {
                markComplete(entry.id)
            }
            loadedEntries[entry.id] = entry
        }
        // Results are staged locally and merged only after the loop, so a markComplete that throws
        // midway leaves the cache and the loaded flag unchanged.
        entries.putAll(loadedEntries)
        completedIds += acknowledged
        loaded = true
        publishState()
    }

    /**
     * Used for an identity that has a file on disk but no cache entry; any parse or
     * identity-mismatch failure becomes an IOException, so the caller never overwrites that file.
     */
    internal fun readAndCacheDictation(identity: String): SavedText {
        val loaded = try {
            fileFor(identity).readEntry()
        } catch (e: Exception) {
            throw IOException("An unreadable saved dictation already exists", e)
        }
        if (loaded.second) completedIds += identity else markComplete(identity)
        entries[identity] = loaded.first
        publishState()
        return loaded.first
    }

    /**
     * Serialises the four public fields, then re-parses the result to append
     * audioCleanupAcknowledged; saveDictation passes false, so new files are marked on the next
     * load.
     */
    internal fun toJsonString(text: SavedText, includeHidden: Boolean): String = JSONObject()
        .put("id", text.id)
        .put("text", text.text)
        .put("addTrailingSpace", text.addTrailingSpace)
        .put("createdAt", text.createdAt)
        .toString()
        .let { JSONObject(it).put("audioCleanupAcknowledged", includeHidden).toString() }
    internal fun markComplete(identity: String) {
        if (!isMarkedComplete(identity)) {
            val invoke = markerFile(identity)
            writeAtomically(invoke, identity)
        }
    }

    /**
     * Hex-encodes the SHA-256 digest of the UTF-8 identity, giving a 64-character name whatever
     * characters the identity contains.
     */
    internal fun fileFor(identity: String): File {
        val string = MessageDigest.getInstance("SHA-256")
            .digest(identity.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

        return File(directory, "$string.json")
    }

    internal fun isMarkedComplete(identity: String): Boolean {
        val invoke = markerFile(identity)
        if (!invoke.exists()) return false
        // A marker that is not a regular file or holds another identity counts as corrupt, not as
        // missing.
        if (!invoke.isFile || invoke.readText() != identity) {
            throw IOException("Could not read dictation completion marker")
        }
        return true
    }

    internal fun markerFile(identity: String): File =
        File(directory, fileFor(identity).name.substringBeforeLast(".") + ".done")

    internal fun publishState() {
        // Sorted by id, so published order does not follow insertion or load order.
        val invoke = entries.values.toList().sortedWith(compareBy { it.id })
        mutableState.value = invoke
    }

    private fun File.readEntry(): Pair<SavedText, Boolean> {
        val raw = readText()
        val json = JSONObject(raw)
        val savedText = SavedText(
            id = json.getString("id"),
            text = json.getString("text"),
            addTrailingSpace = json.getBoolean("addTrailingSpace"),
            createdAt = json.getLong("createdAt"),
        )
        require(savedText.id.isNotBlank()) { "Missing dictation identity" }
        require(savedText.text.isNotBlank()) { "Empty dictation" }
        // Rejects a file whose name differs from the hash of the id it contains, for example a
        // file saved under another identity's name.
        if (name != fileFor(savedText.id).name) {
            throw IOException("Saved dictation identity mismatch")
        }
        // A missing flag reads as false, which makes the loader write a .done marker for the
        // entry.
        val acknowledged = JSONObject(raw).optBoolean("audioCleanupAcknowledged", false)
        return savedText to acknowledged
    }

    suspend fun saveDictation(
        identity: String,
        text: String,
        addTrailingSpace: Boolean,
        createdAt: Long,
    ): SavedText = withContext(dispatcher) {
        require(identity.isNotBlank()) { "Missing dictation identity" }
        require(text.isNotBlank()) { "Empty dictation" }
        mutex.withLock {
            loadPendingFromDisk()
            // A cached identity returns the cached entry and ignores the new text, after making
            // sure its marker exists.
            entries[identity]?.let {
                if (identity !in completedIds) {
                    markComplete(identity)
                }
                return@withLock it
            }
            if (!directory.isDirectory && !directory.mkdirs()) {
                throw IOException("Could not create saved dictations directory")
            }
            val entry = SavedText(identity, text, addTrailingSpace, createdAt)
            val file = fileFor(identity)
            when {
                file.exists() -> {
                    readAndCacheDictation(identity)
                }

                // A marker with no JSON file returns the new entry without writing or caching it.
                isMarkedComplete(identity) -> {
                    entry
                }

                else -> {
                    // The JSON is written before the marker, so an interruption in between leaves
                    // a file that the next load marks complete.
                    writeAtomically(file, toJsonString(entry, false))
                    markComplete(identity)
                    entries[identity] = entry
                    publishState()
                    entry
                }
            }
        }
    }

    internal fun writeAtomically(file: File, raw: String) {
        // The temp file lives in the same directory, so renameTo stays on one file system.
        val temp = File.createTempFile("pending-", ".tmp", directory)
        try {
            temp.outputStream().use { stream ->
                stream.write(raw.toByteArray(Charsets.UTF_8))
                // Flushes the bytes to storage before the rename makes the file visible under its
                // final name.
                stream.fd.sync()
            }
            if (!temp.renameTo(file)) {
                throw IOException("Could not save the finished dictation")
            }
        } finally {
            // After a successful rename the temp path no longer exists, so this only removes
            // leftovers from a failed write.
            temp.delete()
        }
    }
}
