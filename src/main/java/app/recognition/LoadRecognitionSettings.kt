/*
 * Loads the saved voice settings from the app-wide preferences store, suspending until they
 * arrive.
 */
package app.recognition

import app.di.AppModule

internal suspend fun loadRecognitionSettings() = AppModule.prefs.loadVoiceSettings()
