/*
 * Passes each busyIds emission to a SavedTextsBinder bound to this panel.
 */
package app.dictation

class QueueStarter(private val owner: PendingTextsPanel) {

    suspend fun run() {
        PendingTextsPanel.busyIds.collect(SavedTextsBinder(owner, 2))
    }
}
