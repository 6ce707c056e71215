/*
 * Deletes the store entry for the given saved text's id on the store's dispatcher and returns what
 * deleteEntry yields.
 */
package app.dictation

import kotlinx.coroutines.withContext

class LoadSavedText(
    private val manager: PendingTextsPanel,
    private val savedText: SavedText,
) {

    suspend fun run(): Any {
        val store = manager.store
        val id = savedText.id
        return withContext(store.dispatcher) { store.deleteEntry(id) }
    }
}
