package app.di

import app.audio.RecordingFileFilter
import app.dictation.clearCache
import app.logging.AppLogger
import com.lantarix.voicekeyboard.app.DictationApp

/** Loads the saved dictations, syncs the context store and deletes the cached recordings. */
class DictationCacheCleaner(private val app: DictationApp) {

  suspend fun clean() {

    // A failed load is only logged, so prompt sync and cache cleanup still run.
    try {
      AppModule.getPendingTranscripts().clearCache()
    } catch (e: Exception) {
      AppLogger.d("App", "Could not load saved dictations", e)
    }

    AppModule.getPrefsRepository().syncPrompts()

    // Recordings left in the external cache directory
    app.externalCacheDir?.listFiles(RecordingFileFilter())?.forEach { it.delete() }
  }
}
