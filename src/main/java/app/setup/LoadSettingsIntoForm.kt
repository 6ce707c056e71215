package app.setup

import app.settings.SpeechLanguages
import com.lantarix.voicekeyboard.R
import com.lantarix.voicekeyboard.feature.setup.SetupActivity
import kotlinx.coroutines.flow.first

/**
 * Waits for a pending settings write, then fills the form from the stored settings.
 * The keyboard option switches are updated while [SetupActivity.bindingKeyboardOptions] is true.
 *
 * Expands the recognition details section when the endpoint is not one of the known entries.
 */
internal suspend fun SetupActivity.loadSettingsIntoForm() {
    // A null pending write means there is nothing to wait for; otherwise loading waits so it
    // cannot read values from before the write.
    SetupActivity.pendingSettingsWrite?.await()
    val settings = preferenceStore.loadVoiceSettings()
    val savedActionsLeft = preferenceStore.savedActionsLeftFlow.first()
    editApiKey.setText(settings.apiKey)
    editEndpoint.setText(settings.endpoint)
    editModel.setText(settings.model)
    editLanguage.setText(settings.language)
    activeLanguage = settings.speechLanguage()
    editPrompt.setText(settings.prompt)
    restoreRecognitionForm()
    // Stays true only while the switches and seek bar below are assigned, and is cleared before
    // the update switch is set.
    bindingKeyboardOptions = true
    switchSavedActionsLeft.isChecked = savedActionsLeft
    switchAutoRecord.isChecked = settings.autoRecord
    switchRecordingSounds.isChecked = settings.recordingSounds
    switchMicrophoneHaptics.isChecked = settings.microphoneHaptics
    switchReturnToPreviousKeyboard.isChecked = settings.returnToPreviousKeyboard
    switchSilenceAutoStop.isChecked = settings.silenceAutoStop
    switchAutoSendAfterSilence.isChecked = settings.autoSendAfterSilence
    val pauseMs = settings.silenceAutoStopPauseMs
    // For example, 1234 ms gives (1234 + 50) / 100 * 100 = 1200, so progress is (1200 - 300) / 100
    // = 9; a stored 5000 clamps to 3000, giving progress 27.
    val pauseUi = pauseMs.coerceIn(300, 3000)
    // Round to the nearest 100 ms step; the seek bar starts at 300 ms
    seekSilenceAutoStopPause.progress = ((pauseUi + 50) / 100 * 100 - 300) / 100
    // The label gets the unclamped stored value, so it can show a pause the seek bar cannot reach.
    updateSilencePauseLabel(pauseMs)
    switchAddSpace.isChecked = settings.addSpace
    switchSingleWordStripPunct.isChecked = settings.singleWordStripPunct
    bindingKeyboardOptions = false
    setUpdateSwitch(preferenceStore.isUpdateCheckEnabled())
    preferencesLoaded = true
    // Options are enabled only after preferencesLoaded is set.
    setKeyboardOptionsEnabled(true)
    val endpoints = SpeechLanguages.all
    // A negative index means the endpoint text matches no entry in SpeechLanguages.all.
    if (SpeechLanguages.indexOf(editEndpoint.text.toString(), endpoints) < 0) {
        sections.setSectionExpanded(R.id.btnRecognitionDetails, true)
    }
}
