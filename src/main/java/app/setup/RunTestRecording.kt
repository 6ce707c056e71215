/*
 * Runs a test transcription of a recorded file for the setup screen and reports the outcome in the
 * test status row. The transcription config is built from the passed settings and the stored
 * vocabulary, then the file goes to the speech client.
 */
package app.setup

import android.graphics.Color
import androidx.emoji2.text.m_2
import app.locale.PromptDefaults
import app.settings.Settings
import app.transcription.TranscriptionConfig
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.SetupActivity
import java.io.File

/**
 * Transcribes the recorded test file with the given settings and the stored custom prompt,
 * deletes the file, shows the transcript or error in the test status row and re-enables
 * [SetupActivity.btnTestRecord].
 */
internal suspend fun SetupActivity.runTestRecording(
    settings: Settings,
    tempFile: java.io.File,
) {
    // The vocabulary is read on every call, so edits saved since the last test are used.
    val customText = preferenceStore.loadVocabulary()
    val config = TranscriptionConfig(
        settings.apiKey,
        settings.endpoint,
        settings.model,
        settings.speechLanguage(),
        m_2.k(
            PromptDefaults.promptFor(
                language = settings.speechLanguage(),
                promptInstructions = settings.prompt,
            ),
            customText,
        ),
    )

    speechClient.transcribeFile(tempFile, config)
        .onSuccess { transcript ->
            tempFile.delete()
            // A transcript that is empty or only whitespace counts as no speech, not success.
            if (transcript.isBlank()) {
                // Clearing the text stops an earlier transcript from staying on screen.
                txtTestResult.text = ""
                showTestStatus(getString(R.string.test_status_no_speech), Color.parseColor("#FBBF24"))
            } else {
                txtTestResult.text = transcript
                showTestStatus(getString(R.string.test_status_success), Color.parseColor("#4CAF50"))
            }
        }
        .onFailure { error ->
            tempFile.delete()
            showTestStatus(getString(R.string.status_error, error.message), Color.parseColor("#EF4444"))
        }

    // This line runs after either result branch.
    btnTestRecord.isEnabled = true
}
