package app.postprocess

import android.widget.Toast
import app.di.AppModule
import app.settings.ModelConfig
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.postprocessing.PostProcessingActivity
import kotlinx.coroutines.Deferred

/**
 * Fills the post-processing form from the stored pp_ settings, once the pending settings write
 * (if any) has finished, so the form shows what was saved last.
 */
suspend fun PostProcessingActivity.loadPostProcessingForm() {
    PostProcessingActivity.pendingSettingsWrite?.join()
    showSettings(AppModule.getPrefsRepository().loadPostprocessing())
}

/** Asks the provider set in the form for its models and offers them as model suggestions. */
suspend fun PostProcessingActivity.loadModelSuggestions(config: ModelConfig) {
    val apiClient = AppModule.apiClient.a() as ApiClient
    apiClient.fetchModels(config)
        .onSuccess { showModelSuggestions(it) }
        .onFailure { showModelsFailed(it.message ?: it.javaClass.simpleName) }
}

/** Waits for a queued save and tells whether it was stored (a failed write ends as a failed Result). */
suspend fun PostProcessingActivity.reportSave(saved: Deferred<*>) {
    val result = saved.await()
    val failed = result is Result<*> && result.isFailure
    Toast.makeText(this, if (failed) R.string.settings_save_failed else R.string.settings_saved, Toast.LENGTH_SHORT).show()
}
