package com.lantarix.voicekeyboard.app

import android.app.Application
import app.di.AppModule
import app.di.DictationCacheCleaner
import app.di.ServiceProvider
import app.logging.AppLogger
import app.transcription.TranscriptionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The Application: gives AppModule its context, opens the log file, cleans the start-up caches and
 * syncs the prompts off the main thread, starts the processing queue's job canceller and builds the
 * network monitor, which registers itself for network changes.
 */
class DictationApp : Application() {

    private val startupScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // Set first: the holders of kinds 1, 3, 4, 6 and 7 read it.
        AppModule.appContext = this
        AppLogger.init(this)
        AppModule.prefs = AppModule.getPrefsRepository()
        AppModule.transcriptionService = AppModule.transcriptionRouter.a() as TranscriptionService
        startupScope.launch { DictationCacheCleaner(this@DictationApp).clean() }
        ServiceProvider.startupLauncher.invoke()
        AppModule.networkMonitor.a()
    }
}
