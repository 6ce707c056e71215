/*
 * Runs the launcher screen in a fixed order: onCreate binds views and numbered listeners with the
 * keyboard options disabled, queues a preference migration unless the screen is being recreated,
 * loads the stored settings into the form and, only when that load completes normally, launches
 * the microphone-disclosure and update-check flows. Each toggle handler queues its own write and
 * stores nothing until preferencesLoaded is true and bindingKeyboardOptions false; the text fields
 * are stored only by Apply, as one snapshot. Unapplied form text and each section's open state
 * survive recreation through onSaveInstanceState. A test recording writes microphone PCM from a
 * background thread into a temporary WAV, then transcribes it with the form's values, applied or
 * not.
 */
package com.lantarix.voicekeyboard.feature.setup;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.audio.PcmWavRecorder;
import app.di.AppModule;
import app.locale.LanguageOption;
import app.locale.PromptDefaults;
import app.logging.AppLogger;
import app.settings.Preset;
import app.settings.PrefsRepository;
import app.settings.SpeechLanguages;
import app.setup.AcceptMicDisclosureFlow;
import app.setup.AcceptUpdateConsentFlow;
import app.setup.CheckReleaseUpdateKt;
import app.setup.DeclineUpdateConsentFlow;
import app.setup.LoadSettingsIntoFormKt;
import app.setup.MigratePreferencesKt;
import app.setup.RunTestRecordingKt;
import app.setup.SaveSettingsTask;
import app.setup.SaveUpdateCheckTask;
import app.setup.SetAutoRecordFlagTask;
import app.setup.SetBooleanPrefCoroutine;
import app.setup.SetBooleanPrefPublisher;
import app.setup.SetBooleanPrefSaver;
import app.setup.SetBooleanPrefUpdater;
import app.setup.SetBooleanPrefWriter;
import app.setup.SetHapticsFlagTask;
import app.setup.SetReturnToPreviousKeyboardFlagTask;
import app.setup.SetSpeechFlagTask;
import app.setup.SettingsSection;
import app.setup.SettingsSections;
import app.setup.SettingsWriteLauncher;
import app.setup.SetupCheckedChangeListener;
import app.setup.SetupClickListener;
import app.setup.SetupDialogButtonListener;
import app.setup.SetupDialogClickListener;
import app.setup.SetupLanguageSelectedListener;
import app.setup.SetupMicDisclosureFlow;
import app.setup.SetupSeekBarListener;
import app.setup.SetupSpinnerSelectedListener;
import app.setup.SetupTextWatcher;
import app.setup.StartupUpdateCheckTask;
import app.setup.StoreMicPermissionResultKt;
import app.setup.WriteSettingsSnapshotTask;
import app.transcription.TranscriptionService;
import app.update.UpdateChecker;

import dns.UrlUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Launcher screen: speech service credentials and endpoint, keyboard options, diagnostics and the
 * onboarding dialogs (microphone disclosure, update consent). The listeners in app/setup dispatch
 * to the static handlers below by the id they were built with; the suspend flows there run on
 * this activity's main scope, and settings writes go one after another through
 * {@link SettingsWriteLauncher} on {@link #settingsWriteScope}.
 */
public final class SetupActivity extends AppCompatActivity {
    /**
     * Every launchSettingsWrite call in this class passes this one launcher, so all writes go
     * through the same place.
     */
    public static final SettingsWriteLauncher Companion = new SettingsWriteLauncher();

    /**
     * Shared by all instances and never cancelled, so a write outlives the screen that started it.
     */
    public static final CoroutineScope settingsWriteScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

    /**
     * The last queued settings write; the next write and the form load wait for it.
     */
    public static Deferred pendingSettingsWrite;

    // Started by class name, so this screen builds without the microphone and advanced screens.
    private static final String MICROPHONE_PERMISSION_ACTIVITY = "com.lantarix.voicekeyboard.feature.setup.MicrophonePermissionActivity";
    /**
     * Like the microphone screen, started through setClassName rather than a class literal.
     */
    private static final String ADVANCED_SETTINGS_ACTIVITY = "com.lantarix.voicekeyboard.feature.setup.AdvancedSettingsActivity";
    private static final String PRIVACY_URL = "https://app.example/voice-keyboard/blob/main/PRIVACY.md";
    private static final String API_KEY_HELP_URL = "https://app.example/voice-keyboard#api-key";
    private static final String OPENROUTER_HELP_URL = "https://app.example/voice-keyboard#openrouter";
    /**
     * Saved-state keys are this prefix plus a field name, e.g. "recognition_form_endpoint"; the
     * endpoint key also marks that form text was saved at all.
     */
    private static final String FORM_STATE_PREFIX = "recognition_form_";
    /**
     * In Hz for the test recording; SAMPLE_RATE / 5 is 3200 and SAMPLE_RATE / 10 is 1600 samples,
     * that is 200 ms and 100 ms of mono audio.
     */
    private static final int SAMPLE_RATE = 16000;

    /**
     * Cancelled in onDestroy, so no flow touches the views of a destroyed screen.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public PrefsRepository preferenceStore;
    public TranscriptionService speechClient;
    public UpdateChecker releaseChecker;
    /**
     * Built from savedInstanceState in onCreate; onSaveInstanceState writes back whether each
     * section's content is visible.
     */
    public SettingsSections sections;
    /**
     * Spinner position set from code, which the preset listener skips once; -1 when none.
     */
    public int presetPosSetByCode = -1;
    /**
     * Only read in this class: while false, the toggles and the update switch store nothing and
     * onSaveInstanceState keeps no form text.
     */
    public boolean preferencesLoaded;
    /**
     * While true, the nine toggle handlers store nothing; the update switch ignores this flag and
     * is set silently through setUpdateSwitch instead.
     */
    public boolean bindingKeyboardOptions;
    /**
     * Stored theme values in the theme spinner's order.
     */
    public final List<String> themeValues = Arrays.asList("auto", "light", "dark");
    public String activeLanguage = "";

    public EditText editApiKey;
    public EditText editEndpoint;
    public EditText editModel;
    public EditText editLanguage;
    public EditText editPrompt;
    public View txtEndpointWarning;
    public Spinner spinnerSttPreset;
    public CompoundButton switchSavedActionsLeft;
    public CompoundButton switchAutoRecord;
    public CompoundButton switchRecordingSounds;
    public CompoundButton switchMicrophoneHaptics;
    public CompoundButton switchReturnToPreviousKeyboard;
    public CompoundButton switchSilenceAutoStop;
    public CompoundButton switchAutoSendAfterSilence;
    public CompoundButton switchAddSpace;
    public CompoundButton switchSingleWordStripPunct;
    public SeekBar seekSilenceAutoStopPause;
    public Button btnApply;
    public Button btnTestRecord;
    public TextView txtTestResult;

    private CompoundButton switchUpdateCheck;
    /**
     * Kept so setUpdateSwitch can attach the same listener again after changing the switch without
     * storing.
     */
    private SetupCheckedChangeListener updateCheckListener;
    private View btnOpenRouterHelp;
    private TextView txtApiStatus;
    private TextView txtTestStatus;
    private TextView txtSilencePause;

    /**
     * Unsaved recognition form text from before a recreation; applied once after the first load.
     */
    private Bundle restoredForm;

    /**
     * Non-null exactly while a test recording runs; onTestClicked uses this to tell a start click
     * from a stop click.
     */
    private AudioRecord testRecord;
    private PcmWavRecorder testWav;
    private Thread testThread;
    /**
     * Volatile because the UI thread sets it and the recording thread polls it between reads.
     */
    private volatile boolean testStopRequested;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(androidx.emoji2.text.m_2.g(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        preferenceStore = AppModule.getPrefsRepository();
        speechClient = (TranscriptionService) AppModule.transcriptionRouter.a();
        releaseChecker = (UpdateChecker) AppModule.updateChecker.a();
        // The whole saved bundle, or null on a fresh start; restoreRecognitionForm reads it once
        // and clears it.
        restoredForm = savedInstanceState;

        editApiKey = findViewById(R.id.editApiKey);
        editEndpoint = findViewById(R.id.editEndpoint);
        editModel = findViewById(R.id.editModel);
        editLanguage = findViewById(R.id.editLanguage);
        editPrompt = findViewById(R.id.editPrompt);
        txtEndpointWarning = findViewById(R.id.txtEndpointWarning);
        spinnerSttPreset = findViewById(R.id.spinnerSttPreset);
        switchSavedActionsLeft = findViewById(R.id.switchSavedActionsLeft);
        switchAutoRecord = findViewById(R.id.switchAutoRecord);
        switchRecordingSounds = findViewById(R.id.switchRecordingSounds);
        switchMicrophoneHaptics = findViewById(R.id.switchMicrophoneHaptics);
        switchReturnToPreviousKeyboard = findViewById(R.id.switchReturnToPreviousKeyboard);
        switchSilenceAutoStop = findViewById(R.id.switchSilenceAutoStop);
        switchAutoSendAfterSilence = findViewById(R.id.switchAutoSendAfterSilence);
        switchAddSpace = findViewById(R.id.switchAddSpace);
        switchSingleWordStripPunct = findViewById(R.id.switchSingleWordStripPunct);
        seekSilenceAutoStopPause = findViewById(R.id.seekSilenceAutoStopPause);
        btnApply = findViewById(R.id.btnApply);
        btnTestRecord = findViewById(R.id.btnTestRecord);
        txtTestResult = findViewById(R.id.txtTestResult);
        switchUpdateCheck = findViewById(R.id.switchUpdateCheck);
        btnOpenRouterHelp = findViewById(R.id.btnOpenRouterHelp);
        txtApiStatus = findViewById(R.id.txtApiStatus);
        txtTestStatus = findViewById(R.id.txtTestStatus);
        txtSilencePause = findViewById(R.id.txtSilencePause);

        sections = new SettingsSections(this, savedInstanceState);

        // Buttons in the order of SetupClickListener's ids.
        int[] buttons = {R.id.btnEnableKeyboard, R.id.btnSwitchKeyboard, R.id.btnMicrophone, R.id.btnApply,
                R.id.btnTestRecord, R.id.btnAdvanced, R.id.btnUpdates, R.id.btnPrivacy, R.id.btnShareLogs,
                R.id.btnClearLogs, R.id.btnResetPrompt, R.id.btnApiKeyHelp, R.id.btnOpenRouterHelp};
        // The array index becomes the listener id, so the 13 buttons get ids 0 to 12, and
        // reordering the array changes which handler a button runs.
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new SetupClickListener(this, i));
        }
        // Outside the numbered scheme: this button opens the vocabulary screen directly.
        findViewById(R.id.btnVocabulary).setOnClickListener(v -> startActivity(new Intent(this, VocabularyActivity.class)));

        // Switches in the order of SetupCheckedChangeListener's ids; the update switch is the default.
        CompoundButton[] switches = {switchAutoSendAfterSilence, switchMicrophoneHaptics, switchRecordingSounds,
                switchSingleWordStripPunct, switchAddSpace, switchSavedActionsLeft, switchAutoRecord,
                switchSilenceAutoStop, switchReturnToPreviousKeyboard};
        // Ids 0 to 8 follow the array, e.g. switchAutoSendAfterSilence gets 0 and
        // switchReturnToPreviousKeyboard 8.
        for (int i = 0; i < switches.length; i++) {
            switches[i].setOnCheckedChangeListener(new SetupCheckedChangeListener(this, i));
        }
        // The update switch takes the next id, 9 (switches.length), and its listener is kept for
        // setUpdateSwitch.
        updateCheckListener = new SetupCheckedChangeListener(this, switches.length);
        switchUpdateCheck.setOnCheckedChangeListener(updateCheckListener);

        // Progress 0 to 27 maps through formSettings to a pause of 300 to 3000 ms in 100 ms steps.
        seekSilenceAutoStopPause.setMax(27);
        seekSilenceAutoStopPause.setOnSeekBarChangeListener(new SetupSeekBarListener(this));
        // Watcher id 0 follows the endpoint field, id 1 the model field.
        editEndpoint.addTextChangedListener(new SetupTextWatcher(this, 0));
        editModel.addTextChangedListener(new SetupTextWatcher(this, 1));

        bindPresetSpinner();
        bindThemeSpinner();
        bindLanguageSpinner();
        // The options stay disabled until the stored values are in place.
        setKeyboardOptionsEnabled(false);

        if (savedInstanceState == null) {
            // Queued as a write, so the form load below waits for the migrated values.
            SettingsWriteLauncher.launchSettingsWrite(Companion, c -> MigratePreferencesKt.migratePreferences(this, (Continuation) c));
        }
        // Launched after the migration was queued; its Job is kept only to hang the start-up
        // dialogs on its completion.
        Job load = launch((s, c) -> LoadSettingsIntoFormKt.loadSettingsIntoForm(this, c));
        if (savedInstanceState == null) {
            // The start-up dialogs follow the load; each flow decides whether it shows anything.
            load.invokeOnCompletion(cause -> {
                // cause is null only for a normal completion; a load that fails or is cancelled,
                // as when onDestroy cancels the scope, launches neither dialog.
                if (cause == null) {
                    launch((s, c) -> new SetupMicDisclosureFlow(this).run(c));
                    launch((s, c) -> new StartupUpdateCheckTask(this).invoke(c));
                }
                return Unit.INSTANCE;
            });
        }
    }

    private void bindPresetSpinner() {
        List<String> names = new ArrayList<>();
        // Position 0 is the custom entry, so preset i of SpeechLanguages.presets sits at spinner
        // position i + 1.
        names.add(getString(R.string.setup_stt_preset_custom));
        for (Preset preset : SpeechLanguages.presets) {
            names.add(preset.name);
        }
        spinnerSttPreset.setAdapter(textAdapter(names));
        // Listener id 0 is the preset spinner; the theme spinner uses id 1.
        spinnerSttPreset.setOnItemSelectedListener(new SetupSpinnerSelectedListener(this, 0));
    }

    private void bindThemeSpinner() {
        Spinner spinner = findViewById(R.id.spinnerTheme);
        spinner.setAdapter(textAdapter(Arrays.asList(getString(R.string.setup_theme_auto),
                getString(R.string.setup_theme_light), getString(R.string.setup_theme_dark))));
        // indexOf gives -1 for a stored value outside themeValues, and Math.max turns that into 0,
        // the auto entry.
        int position = themeValues.indexOf(getSharedPreferences("theme_prefs", 0).getString("app_theme", "auto"));
        // Selected before the listener is attached, so showing the stored value writes nothing.
        spinner.setSelection(Math.max(position, 0), false);
        spinner.setOnItemSelectedListener(new SetupSpinnerSelectedListener(this, 1));
    }

    private void bindLanguageSpinner() {
        Spinner spinner = findViewById(R.id.spinnerUiLanguage);
        List<LanguageOption> options = PromptDefaults.languages;
        List<String> labels = new ArrayList<>();
        for (LanguageOption option : options) {
            // Each language is labelled in its own language with the first letter raised, e.g.
            // "fr" gives "français" and then "Français"; an empty display name stays empty.
            Locale locale = Locale.forLanguageTag(option.code);
            String label = locale.getDisplayLanguage(locale);
            labels.add(label.isEmpty() ? label : label.substring(0, 1).toUpperCase(locale) + label.substring(1));
        }
        spinner.setAdapter(textAdapter(labels));
        // The same fallback as SetupLanguageSelectedListener: the system language when supported,
        // else English.
        String current = getSharedPreferences("locale_prefs", 0).getString("ui_language", null);
        if (current == null) {
            String system = Locale.getDefault().getLanguage();
            current = PromptDefaults.forLanguage(system) != null ? system : "en";
        }
        // When no option has the current code, the spinner keeps its first position.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).code.equals(current)) {
                spinner.setSelection(i, false);
                break;
            }
        }
        spinner.setOnItemSelectedListener(new SetupLanguageSelectedListener(options, this));
    }

    private ArrayAdapter<String> textAdapter(List<String> items) {
        // The same platform list layouts serve all three spinners: one for the closed spinner, one
        // for its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Every flow launched here runs on the activity's main scope, so the cancel in onDestroy stops
     * it together with the screen.
     */
    private Job launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public final PrefsRepository getPreferenceStore() {
        return preferenceStore;
    }

    /**
     * The settings as the form shows them; the keyboard options come from their switches. No
     * active language, so the form's language is the one used (and stored as the active one)
     * until the keyboard's language key picks another.
     */
    private app.settings.Settings formSettings() {
        // The four text fields are trimmed while the prompt is kept as typed; the pause is 300 +
        // 100 × progress ms, e.g. progress 7 gives 1000 ms.
        return new app.settings.Settings(
                editApiKey.getText().toString().trim(),
                editEndpoint.getText().toString().trim(),
                editModel.getText().toString().trim(),
                editLanguage.getText().toString().trim(),
                "",
                switchAutoRecord.isChecked(),
                switchAddSpace.isChecked(),
                editPrompt.getText().toString(),
                switchSingleWordStripPunct.isChecked(),
                switchReturnToPreviousKeyboard.isChecked(),
                switchSilenceAutoStop.isChecked(),
                300 + 100 * seekSilenceAutoStopPause.getProgress(),
                switchAutoSendAfterSilence.isChecked(),
                switchRecordingSounds.isChecked(),
                switchMicrophoneHaptics.isChecked());
    }

    public final void updateSilencePauseLabel(int pauseMs) {
        txtSilencePause.setText(getString(R.string.setup_silence_pause, pauseMs));
    }

    /**
     * The OpenRouter help link shows only while the endpoint is an OpenRouter host.
     */
    public final void updateOpenRouterHelp() {
        // Checks the raw, untrimmed endpoint text each time it is called.
        boolean openRouter = UrlUtils.isOpenRouterHost(editEndpoint.getText().toString());
        btnOpenRouterHelp.setVisibility(openRouter ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the label visible; nothing in this class hides it again, later calls only replace text
     * and colour.
     */
    public final void showApiStatus(String text, int color) {
        txtApiStatus.setText(text);
        txtApiStatus.setTextColor(color);
        txtApiStatus.setVisibility(View.VISIBLE);
    }

    public final void showTestStatus(String text, int color) {
        txtTestStatus.setText(text);
        txtTestStatus.setTextColor(color);
        txtTestStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Puts back recognition form text the user had not applied before the screen was recreated,
     * over the values just loaded. Runs once per recreation.
     */
    public final void restoreRecognitionForm() {
        // Cleared before use, so a second call finds null and returns at once.
        Bundle state = restoredForm;
        restoredForm = null;
        // Form text is saved only while preferencesLoaded is true, and then all five keys
        // together, so a missing endpoint key means nothing was saved.
        if (state == null || !state.containsKey(FORM_STATE_PREFIX + "endpoint")) {
            return;
        }
        // setText fires the text watchers attached in onCreate just as a user edit would, so the
        // endpoint and model watchers see the restored text.
        editApiKey.setText(state.getString(FORM_STATE_PREFIX + "apiKey", ""));
        editEndpoint.setText(state.getString(FORM_STATE_PREFIX + "endpoint", ""));
        editModel.setText(state.getString(FORM_STATE_PREFIX + "model", ""));
        editLanguage.setText(state.getString(FORM_STATE_PREFIX + "language", ""));
        editPrompt.setText(state.getString(FORM_STATE_PREFIX + "prompt", ""));
    }

    /**
     * Sets the update switch without storing anything.
     */
    public final void setUpdateSwitch(boolean enabled) {
        // Without detaching, setChecked would call onUpdateCheckChanged, storing the value and,
        // when on, starting an update check.
        switchUpdateCheck.setOnCheckedChangeListener(null);
        switchUpdateCheck.setChecked(enabled);
        switchUpdateCheck.setOnCheckedChangeListener(updateCheckListener);
    }

    public final void setKeyboardOptionsEnabled(boolean enabled) {
        // The update switch is included; the text fields and spinners stay enabled throughout.
        CompoundButton[] switches = {switchSavedActionsLeft, switchAutoRecord, switchRecordingSounds,
                switchMicrophoneHaptics, switchReturnToPreviousKeyboard, switchSilenceAutoStop,
                switchAutoSendAfterSilence, switchAddSpace, switchSingleWordStripPunct, switchUpdateCheck};
        for (CompoundButton button : switches) {
            button.setEnabled(enabled);
        }
        seekSilenceAutoStopPause.setEnabled(enabled);
    }

    public final void checkForUpdates() {
        launch((s, c) -> CheckReleaseUpdateKt.checkReleaseUpdate(this, false, c));
    }

    public final void showUpdateConsentDialog() {
        // The positive button launches the accept flow on the activity scope; the negative one
        // goes to SetupDialogButtonListener with id 4.
        new AlertDialog.Builder(this)
                .setTitle(R.string.setup_update_consent_title)
                .setMessage(R.string.setup_update_consent_body)
                .setPositiveButton(R.string.setup_update_consent_yes, (dialog, which) -> launch((s, c) -> new AcceptUpdateConsentFlow(this).run(c)))
                .setNegativeButton(R.string.setup_update_consent_no, new SetupDialogButtonListener(this, 4))
                .show();
    }

    public final void showMicDisclosure() {
        // Continuing launches the accept flow on the activity scope; cancel only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.mic_disclosure_title)
                .setMessage(R.string.mic_disclosure_body)
                .setPositiveButton(R.string.mic_disclosure_continue, (dialog, which) -> launch((s, c) -> new AcceptMicDisclosureFlow(this).run(c)))
                .setNeutralButton(R.string.mic_disclosure_privacy, (dialog, which) -> androidx.emoji2.text.m_2.Z0(this, PRIVACY_URL))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The dialog id picks which handler SetupDialogButtonListener calls on OK; cancel does
     * nothing.
     */
    private void showConfirm(int message, int dialogId) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new SetupDialogButtonListener(this, dialogId))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void openUrl(String url) {
        androidx.emoji2.text.m_2.Z0(this, url);
    }

    /**
     * Used for system and chooser intents that a device may not resolve.
     */
    private void startSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Nothing on this device handles it.
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is passed on; the results go to storeMicPermissionResult on the
        // activity scope.
        launch((s, c) -> StoreMicPermissionResultKt.storeMicPermissionResult(this, grantResults, c));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each section is saved as "settings_section_" plus its id, true when its content is
        // visible.
        Iterator it = sections.sectionsById.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            SettingsSection section = (SettingsSection) entry.getValue();
            outState.putBoolean("settings_section_" + entry.getKey(), section.content.getVisibility() == View.VISIBLE);
        }
        // Before the load the fields hold no user edits worth keeping.
        if (preferencesLoaded) {
            outState.putString(FORM_STATE_PREFIX + "apiKey", editApiKey.getText().toString());
            outState.putString(FORM_STATE_PREFIX + "endpoint", editEndpoint.getText().toString());
            outState.putString(FORM_STATE_PREFIX + "model", editModel.getText().toString());
            outState.putString(FORM_STATE_PREFIX + "language", editLanguage.getText().toString());
            outState.putString(FORM_STATE_PREFIX + "prompt", editPrompt.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // A running test recording is discarded before the scope is cancelled; with none running
        // this returns at once.
        finishTestRecording(false);
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
    }

    // --- Test recording -------------------------------------------------------------------

    /**
     * Starts recording 16 kHz mono PCM into a WAV file in the cache directory.
     */
    private void startTestRecording() {
        File file;
        PcmWavRecorder wav;
        try {
            // A uniquely named temporary file in the cache directory; if it or its writer cannot
            // be created, the status shows the error and nothing starts.
            file = File.createTempFile("test_recording_", ".wav", getCacheDir());
            wav = new PcmWavRecorder(file);
        } catch (IOException e) {
            showTestStatus(getString(R.string.status_error, e.getMessage()), Color.parseColor("#EF4444"));
            return;
        }
        // getMinBufferSize reports bytes or a negative error, and Math.max(minBuffer, 3200) * 2
        // gives at least 6400 bytes: a minimum of 1280 yields 6400, and so does a negative error.
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            // The constructor may throw for parameters the device rejects; the WAV writer is then
            // cancelled and the error shown.
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, SAMPLE_RATE / 5) * 2);
        } catch (RuntimeException e) {
            wav.cancel();
            showTestStatus(getString(R.string.status_error, e.getMessage()), Color.parseColor("#EF4444"));
            return;
        }
        // A recorder that failed to initialise is released and the file cancelled, so nothing of
        // this attempt is kept.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            wav.cancel();
            showTestStatus(getString(R.string.status_error, "AudioRecord"), Color.parseColor("#EF4444"));
            return;
        }
        // The flag is reset and both fields set before the thread starts, so finishTestRecording
        // can always stop this recording.
        testStopRequested = false;
        testRecord = record;
        testWav = wav;
        record.startRecording();
        testThread = new Thread(() -> {
            // 1600 samples per read, 100 ms at 16 kHz mono.
            short[] buffer = new short[SAMPLE_RATE / 10];
            try {
                while (!testStopRequested) {
                    int read = record.read(buffer, 0, buffer.length);
                    // A negative read is an error code and ends the loop; zero only means no data
                    // yet.
                    if (read < 0) {
                        break;
                    }
                    if (read > 0) {
                        wav.writeSamples(buffer, read);
                    } else {
                        // No samples yet; read does not block on every source.
                        Thread.sleep(10);
                    }
                }
            } catch (IOException | InterruptedException | RuntimeException e) {
                // The recording ends with what was written so far.
            }
        }, "setup-test-recording");
        testThread.start();
        btnTestRecord.setText(R.string.setup_test_stop);
        txtTestResult.setText("");
        showTestStatus(getString(R.string.setup_status_recording), Color.GRAY);
    }

    /**
     * Stops the recording; returns the finished WAV when keep is true and it is long enough.
     */
    private File finishTestRecording(boolean keep) {
        AudioRecord record = testRecord;
        PcmWavRecorder wav = testWav;
        // With nothing running, including a second call after a stop, it returns null and touches
        // nothing.
        if (record == null || wav == null) {
            return null;
        }
        // Cleared first, so the next click in onTestClicked starts a new recording instead of
        // stopping this one.
        testRecord = null;
        testWav = null;
        // Order matters: the flag and stop end the loop, join waits for the thread's last write,
        // and only then is the recorder released and the WAV finished or cancelled, so neither is
        // used by two threads at once.
        testStopRequested = true;
        try {
            record.stop();
        } catch (IllegalStateException ignored) {
            // Already stopped.
        }
        Thread thread = testThread;
        testThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is restored for the caller; the recorder is still released
                // and the file ended below.
                Thread.currentThread().interrupt();
            }
        }
        record.release();
        btnTestRecord.setText(R.string.setup_test_record);
        // With keep false, as from onDestroy, the file is cancelled and null returned.
        if (!keep) {
            wav.cancel();
            return null;
        }
        try {
            // stop hands back the finished file; on an IOException the file is cancelled and the
            // error shown instead.
            return wav.stop();
        } catch (IOException e) {
            wav.cancel();
            showTestStatus(getString(R.string.status_error, e.getMessage()), Color.parseColor("#EF4444"));
            return null;
        }
    }

    // --- Click handlers (SetupClickListener) -------------------------------------------------

    public static void onEnableKeyboardClicked(SetupActivity activity, View view) {
        // Opens the system list of input methods, where this keyboard can be turned on; nothing
        // happens if no activity handles it.
        activity.startSafely(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    /**
     * Shows the system keyboard picker; nothing happens when the manager is not available.
     */
    public static void onSwitchKeyboardClicked(SetupActivity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showInputMethodPicker();
        }
    }

    /**
     * Without the permission the microphone screen asks for it (disclosure first); with it, the
     * app settings are offered, where it can be withdrawn.
     */
    public static void onMicrophoneClicked(SetupActivity activity, View view) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            activity.showConfirm(R.string.setup_mic_settings_confirm, 3);
        } else {
            activity.startSafely(new Intent().setClassName(activity, MICROPHONE_PERMISSION_ACTIVITY));
        }
    }

    /**
     * Stores the form as one write, then tests the credentials once that write has finished.
     */
    public static void onSaveClicked(SetupActivity activity, View view) {
        // The form is read before anything else, so the stored snapshot and the later credential
        // test use the same values.
        app.settings.Settings settings = activity.formSettings();
        PrefsRepository store = activity.getPreferenceStore();
        // Disabled so Apply cannot queue a second snapshot while this one is handled.
        activity.btnApply.setEnabled(false);
        activity.showApiStatus(activity.getString(R.string.setup_status_saving), Color.GRAY);
        // The write runs on settingsWriteScope and finishes even if the screen goes; the task that
        // waits for it runs on the activity scope and is cancelled with the screen.
        Deferred saved = SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new WriteSettingsSnapshotTask(store, settings).invoke((Continuation) c));
        activity.launch((s, c) -> new SaveSettingsTask(saved, activity, settings).invoke(c));
    }

    /**
     * The first click starts recording, the second stops it and transcribes the recording with
     * the settings the form shows.
     */
    public static void onTestClicked(SetupActivity activity, View view) {
        // A non-null testRecord means this click stops the running recording.
        if (activity.testRecord != null) {
            File file = activity.finishTestRecording(true);
            if (file == null) {
                // Shorter than the recorder keeps (300 ms).
                activity.showTestStatus(activity.getString(R.string.test_status_no_speech), Color.parseColor("#FBBF24"));
                return;
            }
            // Disabled while the transcription runs, so no second test can start meanwhile.
            activity.btnTestRecord.setEnabled(false);
            activity.showTestStatus(activity.getString(R.string.setup_status_transcribing), Color.GRAY);
            // The form's values, applied or not, so credentials can be tested before pressing
            // Apply.
            app.settings.Settings settings = activity.formSettings();
            activity.launch((s, c) -> RunTestRecordingKt.runTestRecording(activity, settings, file, c));
            return;
        }
        // Without the permission the click does what the microphone button does.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            onMicrophoneClicked(activity, view);
            return;
        }
        activity.startTestRecording();
    }

    public static void onAdvancedClicked(SetupActivity activity, View view) {
        // Started directly, without the ActivityNotFoundException guard that startSafely adds.
        activity.startActivity(new Intent().setClassName(activity, ADVANCED_SETTINGS_ACTIVITY));
    }

    public static void onUpdatesClicked(SetupActivity activity, View view) {
        // Passes true where checkForUpdates, used by the update switch, passes false.
        activity.launch((s, c) -> CheckReleaseUpdateKt.checkReleaseUpdate(activity, true, c));
    }

    public static void onPrivacyClicked(SetupActivity activity, View view) {
        activity.openUrl(PRIVACY_URL);
    }

    public static void onShareLogsClicked(SetupActivity activity, View view) {
        String text = "";
        // The log may be absent; a null file, a directory or a failed read all count as an empty
        // log.
        File file = AppLogger.logFile;
        if (file != null && file.isFile()) {
            try {
                // The whole log is read into memory as UTF-8 and becomes the dialog's message.
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException ignored) {
                // Treated as an empty log.
            }
        }
        // A log holding only whitespace counts as empty and only a toast is shown.
        if (text.trim().isEmpty()) {
            Toast.makeText(activity, R.string.setup_logs_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        offerCopyOrShare(activity, text, view);
    }

    public static void onClearLogsClicked(SetupActivity activity, View view) {
        activity.showConfirm(R.string.setup_clear_logs_confirm, 1);
    }

    public static void onResetPromptClicked(SetupActivity activity, View view) {
        activity.showConfirm(R.string.setup_reset_prompt_confirm, 0);
    }

    public static void onApiKeyHelpClicked(SetupActivity activity, View view) {
        activity.openUrl(API_KEY_HELP_URL);
    }

    public static void onOpenRouterHelpClicked(SetupActivity activity, View view) {
        activity.openUrl(OPENROUTER_HELP_URL);
    }

    /**
     * Offers to copy or share the text.
     */
    public static void offerCopyOrShare(SetupActivity activity, String text, View view) {
        // The full text is the dialog's message; share and copy go through
        // SetupDialogClickListener with ids 1 and 0.
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(R.string.setup_share, new SetupDialogClickListener(activity, text, 1))
                .setNeutralButton(R.string.setup_copy, new SetupDialogClickListener(activity, text, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // --- Switch handlers (SetupCheckedChangeListener) ----------------------------------------

    /**
     * Changes made while the stored values are bound, or before they are loaded, store nothing.
     */
    private boolean storesToggles() {
        // Both must hold: the stored values are loaded, and they are not being bound into the
        // switches.
        return !bindingKeyboardOptions && preferencesLoaded;
    }

    public static void onAutoSendChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        // Every toggle handler follows this pattern: return early while storing is off, then queue
        // one write with the new value, so quick flips are stored in the order they happened.
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetBooleanPrefCoroutine(store, checked).run((Continuation) c));
    }

    public static void onHapticsChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetHapticsFlagTask(store, checked).invoke((Continuation) c));
    }

    public static void onSoundsChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetBooleanPrefPublisher(store, checked).run((Continuation) c));
    }

    public static void onPunctuationChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetBooleanPrefSaver(store, checked).run((Continuation) c));
    }

    public static void onAddSpaceChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetBooleanPrefUpdater(store, checked).run((Continuation) c));
    }

    public static void onSavedActionsLeftChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetBooleanPrefWriter(store, checked).run((Continuation) c));
    }

    public static void onAutoRecordChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetAutoRecordFlagTask(store, checked).invoke((Continuation) c));
    }

    public static void onAutoStopChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetSpeechFlagTask(store, checked).invoke((Continuation) c));
    }

    public static void onReturnToPreviousKeyboardChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        if (!activity.storesToggles()) return;
        PrefsRepository store = activity.getPreferenceStore();
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SetReturnToPreviousKeyboardFlagTask(store, checked).invoke((Continuation) c));
    }

    /**
     * Stores the choice (which also counts as the consent answer) and checks at once when on.
     */
    public static void onUpdateCheckChanged(SetupActivity activity, CompoundButton button, boolean checked) {
        // Checks only preferencesLoaded: code that sets this switch avoids storing by going
        // through setUpdateSwitch, not through bindingKeyboardOptions.
        if (!activity.preferencesLoaded) return;
        SettingsWriteLauncher.launchSettingsWrite(Companion, c -> new SaveUpdateCheckTask(activity, checked).invoke((Continuation) c));
        if (checked) {
            // The check starts at once on the activity scope and does not wait for the queued
            // write.
            activity.checkForUpdates();
        }
    }

    // --- Dialog handlers (SetupDialogButtonListener, SetupDialogClickListener, UpdateDialogListener)

    /**
     * Puts the default transcription prompt back into the form, the same default the store gives
     * when none is saved (the system language's, else the string resource); Apply stores it.
     */
    public static void onResetPromptConfirmed(SetupActivity activity, DialogInterface dialog, int which) {
        // A null from forLanguage means no default for the system language, so the string resource
        // is used.
        LanguageOption defaults = PromptDefaults.forLanguage(Locale.getDefault().getLanguage());
        activity.editPrompt.setText(defaults != null ? defaults.prompt : activity.getString(R.string.default_prompt));
    }

    public static void onClearLogsConfirmed(SetupActivity activity, DialogInterface dialog, int which) {
        File file = AppLogger.logFile;
        if (file != null && file.isFile()) {
            try {
                // Opening with append false truncates the file to zero bytes; the file itself
                // stays.
                new FileOutputStream(file, false).close();
            } catch (IOException ignored) {
                // The log stays as it was.
            }
        }
    }

    public static void onRestartConfirmed(SetupActivity activity, DialogInterface dialog, int which) {
        // The recreated screen gets saved state, so unapplied form text is kept while the
        // migration and the start-up dialogs are skipped.
        activity.recreate();
    }

    public static void onOpenSettingsConfirmed(SetupActivity activity, DialogInterface dialog, int which) {
        // A "package:" URI with this app's package name opens its system details page.
        activity.startSafely(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * The update consent declined: recorded as shown, checking stays off.
     */
    public static void onUpdateConsentDeclined(SetupActivity activity, DialogInterface dialog, int which) {
        activity.launch((s, c) -> new DeclineUpdateConsentFlow(activity).run(c));
    }

    public static void onDeleteLogConfirmed(SetupActivity activity, DialogInterface dialog, int which) {
        File file = AppLogger.logFile;
        if (file != null) {
            // The result of delete is not checked, and nothing is shown afterwards.
            file.delete();
        }
    }

    public static void onCopyConfirmed(SetupActivity activity, String text, DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip is labelled with the app name, and a toast confirms the copy.
            clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.app_name), text));
            Toast.makeText(activity, R.string.setup_copied, Toast.LENGTH_SHORT).show();
        }
    }

    public static void onShareConfirmed(SetupActivity activity, String text, DialogInterface dialog, int which) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is shown without a title.
        activity.startSafely(Intent.createChooser(send, null));
    }

    /**
     * A link chosen from a list dialog opens in the browser.
     */
    public static void onListItemChosen(List items, SetupActivity activity, DialogInterface dialog, int which) {
        // The item at the chosen position is turned into text and opened as a link.
        activity.openUrl(String.valueOf(items.get(which)));
    }
}
