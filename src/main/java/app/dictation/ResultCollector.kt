/*
 * Loads postprocessing settings into the text actions panel, then re-renders the panel.
 */
package app.dictation

import app.di.AppModule
import java.util.concurrent.CancellationException

class ResultCollector(
    val controller: TextActionsPanel,
) {
    suspend fun run() {
        val loaded = try {
            AppModule.getPrefsRepository().loadPostprocessing()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            controller.providerFailed = true
            null
        }
        controller.providerConfig  = loaded
        // Re-render only while not suspended and visible.
        if (!controller.suspended && controller.isVisible()) controller.rebuildContent()
    }
}
