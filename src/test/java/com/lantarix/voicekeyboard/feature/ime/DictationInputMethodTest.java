package com.lantarix.voicekeyboard.feature.ime;

import app.audio.PcmCaptureTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lantarix.voicekeyboard.feature.setup.MainLooperWaitsKt.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;

import app.di.AppModule;
import app.dictation.CaptureOrchestrator;
import app.dictation.CapturingState;
import app.dictation.IdleState;
import app.dictation.PendingTranscript;
import app.dictation.QuickCorrectionPanel;
import app.dictation.TextActionsPanel;
import app.settings.ModelConfig;
import app.settings.PreferenceKeys;
import app.settings.SettingsStore;
import app.settings.ToggleStates;
import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.setup.MainLooperWaitsKt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.server.StandInServer;

/** The keyboard on an EditText: its view, dictation, keys, accents, text actions, language key and guards. */
@RunWith(RobolectricTestRunner.class)
public class DictationInputMethodTest {

    /**
     * Set by start; every test calls a start variant before it touches these fields.
     */
    private Activity activity;
    private EditText field;
    private DictationInputMethod ime;
    private View keyboard;

    /** Starts the keyboard on a field of [inputType] and [imeOptions], both shown in one activity. */
    private void start(int inputType, int imeOptions) {
        // The window has focus, as under a real keyboard: key events from the IME are dropped otherwise.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        screen.addView(field);
        activity.setContentView(screen);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection copies the field's inputType and imeOptions into info, and the
        // service reads them from there.
        InputConnection ic = field.onCreateInputConnection(info);
        // Only create() is run; input is started by hand below, since nothing binds the service to
        // the field here.
        ime = Robolectric.buildService(DictationInputMethod.class).create().get();
        // doStartInput is not public API, so it is reached by reflection. It gives the service the
        // connection that getCurrentInputConnection returns later.
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, ic),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        keyboard = ime.onCreateInputView();
        // Shown beside the field, so its keys are attached to a window (popups need that).
        screen.addView(keyboard);
        // Input starts only after the view exists and is attached; idle then runs the main-thread
        // work this posts.
        ime.onStartInputView(info, false);
        idle();
    }

    private void start() {
        // Advanced options are switched on before start, so the correction and text-action keys
        // are shown.
        advancedOptions(true);
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
    }

    /** The advanced options that show the quick-correction and text-actions keys. */
    private static void advancedOptions(boolean on) {
        // commit writes at once, unlike apply, so the keyboard sees the values when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("advanced_options", 0).edit()
                .putBoolean("quick_correction_enabled", on).putBoolean("text_actions_enabled", on).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Clears the fed microphone so a later test does not read this test's audio.
        ShadowAudioRecord.clearSource();
    }

    /** Speech settings: the stand-in's key and model at [endpoint]; the network is up and the mic allowed. */
    private static void useSpeechApi(String endpoint) {
        Application app = RuntimeEnvironment.getApplication();
        editSettings(prefs -> {
            prefs.set(PreferenceKeys.API_KEY, StandInServer.API_KEY);
            prefs.set(PreferenceKeys.ENDPOINT, endpoint);
            prefs.set(PreferenceKeys.MODEL, "standin-transcribe");
        });
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The active network gets internet and validated capabilities, so it counts as up.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Speech-like PCM, 16 kHz: a voice gliding around 140 Hz with its harmonics, in syllables of 250 ms. */
    private static short[] speech(int ms) {
        // 16 samples per millisecond at 16 kHz, so speech(1500) gives 24000 samples.
        short[] pcm = new short[16 * ms];
        double phase = 0;
        for (int i = 0; i < pcm.length; i++) {
            double t = i / 16000.0;
            // The phase adds up an instantaneous frequency of 140 ± 25 Hz that swings at 0.7 Hz,
            // so the pitch glides instead of staying a pure tone.
            phase += 2 * Math.PI * (140 + 25 * Math.sin(2 * Math.PI * 0.7 * t)) / 16000.0;
            double voice = Math.sin(phase) + 0.6 * Math.sin(2 * phase) + 0.4 * Math.sin(3 * phase) + 0.3 * Math.sin(5 * phase);
            // The envelope runs from 0.1 to 1.0 at 4 Hz, giving 250 ms syllables. The harmonic sum
            // never exceeds 2.3, so a sample stays within ±13800, inside the short range.
            pcm[i] = (short) (6000 * (0.55 + 0.45 * Math.sin(2 * Math.PI * 4 * t)) * voice);
        }
        return pcm;
    }

    /** Taps the mic, lets the microphone hear [pcm], then taps again unless silence stopped the capture. */
    private void dictate(short[] pcm) {
        PcmCaptureTest.FedSource microphone = new PcmCaptureTest.FedSource(pcm);
        ShadowAudioRecord.setSource(microphone);
        View mic = keyboard.findViewById(R.id.btnMic);
        mic.performClick();
        // The first tap must put the orchestrator into capturing; otherwise the test fails here
        // instead of waiting on the feed.
        assertTrue(ime.orchestrator.getState() instanceof CapturingState);
        waitUntil(microphone::drained);
        // If silence already ended the capture, a second tap would start a new one, so the tap is
        // skipped.
        if (ime.orchestrator.getState() instanceof CapturingState) {
            mic.performClick();
        }
    }

    /**
     * Depth-first search that returns the first view, in child order, whose text equals text
     * exactly, or null if there is none.
     */
    private static TextView keyWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = keyWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void createsTheInputViewForTheField() {
        start();
        assertNotNull(keyboard.findViewById(R.id.btnMic));
        assertNotNull(ime.getCurrentInputConnection());
        assertNotNull(ime.editorSessionToken);
    }

    @Test
    public void dictationIsCommittedIntoTheFieldAfterItsLastWord() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            useSpeechApi(server.apiBase());
            start();
            field.setText("Note");
            field.setSelection(4);
            dictate(speech(1500));
            // Transcription finishes off the main thread, so this polls until text is added.
            waitUntil(() -> field.length() > 4);
            assertTrue(field.getText().toString(), field.getText().toString().startsWith("Note Heard "));
            assertTrue(server.requestLog().contains("POST /v1/audio/transcriptions"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void advancedOptionsShowTheCorrectionAndTextActionKeys() {
        advancedOptions(false);
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        assertEquals(View.GONE, keyboard.findViewById(R.id.btnQuickCorrection).getVisibility());
        assertEquals(View.GONE, keyboard.findViewById(R.id.btnTextActions).getVisibility());
        advancedOptions(true);
        // Starting input again with restarting set re-reads the options, so the keys' visibility
        // follows the new setting without a new view.
        ime.onStartInputView(new EditorInfo(), true);
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.btnQuickCorrection).getVisibility());
        assertEquals(View.VISIBLE, keyboard.findViewById(R.id.btnTextActions).getVisibility());
    }

    @Test
    public void quickCorrectionKeysType() {
        start();
        keyboard.findViewById(R.id.btnQuickCorrection).performClick();
        // Within the panel: a count elsewhere on the keyboard may read "1" too.
        keyWithText(ime.quickCorrectionPanel.panel, "q").performClick();
        keyWithText(ime.quickCorrectionPanel.panel, "1").performClick();
        assertEquals("q1", field.getText().toString());
    }

    private QuickCorrectionPanel openQuickCorrection(String language) {
        start();
        QuickCorrectionPanel panel = ime.quickCorrectionPanel;
        // The panel's layout is swapped for the given language's layout before the panel opens, so
        // its keys are that language's keys.
        panel.keyboardLayout = app.dictation.KeyboardLayouts.findLanguage(language);
        keyboard.findViewById(R.id.btnQuickCorrection).performClick();
        return panel;
    }

    @Test
    public void longPressOffersAccents() {
        QuickCorrectionPanel panel = openQuickCorrection("fr");
        // A long press opens a popup of alternatives and the first one is tapped. The field must
        // then hold a single character that is not a plain "e".
        keyWithText(panel.panel, "e").performLongClick();
        ViewGroup alternatives = (ViewGroup) panel.popup.getContentView();
        ((TextView) alternatives.getChildAt(0)).performClick();
        assertNotEquals("e", field.getText().toString());
        assertEquals(1, field.getText().length());
    }

    @Test
    public void hindiExtraCharactersKeepTheNuktaConsonantsWhole() {
        QuickCorrectionPanel panel = openQuickCorrection("hi");
        // Switches the panel to its page of extra characters.
        keyboard.findViewById(R.id.btnQuickCorrectionCharacters).performClick();
        // The first key types both code points (U+0921 U+093C) as one unit. The second key's label
        // starts with U+25CC, but only U+093C is typed, as the expected text shows.
        keyWithText(panel.panel, "\u0921\u093c").performClick();
        keyWithText(panel.panel, "\u25cc\u093c").performClick();
        assertEquals("\u0921\u093c\u093c", field.getText().toString());
    }

    @Test
    public void backspaceDeletesBeforeTheCursor() {
        start();
        field.setText("abc");
        field.setSelection(3);
        keyboard.findViewById(R.id.btnBackspace).performClick();
        // idle lets the main-thread work from the key press run before the text is read.
        idle();
        assertEquals("ab", field.getText().toString());
    }

    @Test
    public void sendRunsTheEditorsAction() {
        start();
        AtomicInteger action = new AtomicInteger(-1);
        // The listener records the action id it is given; returning true marks the action handled.
        field.setOnEditorActionListener((v, id, event) -> {
            action.set(id);
            return true;
        });
        keyboard.findViewById(R.id.btnSend).performClick();
        assertEquals(EditorInfo.IME_ACTION_SEND, action.get());
    }

    @Test
    public void enterBreaksTheLineWhereTheFieldHasNoAction() {
        // A multi-line field with IME_FLAG_NO_ENTER_ACTION has no editor action, so Enter must
        // insert a newline.
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        field.setText("ab");
        field.setSelection(2);
        keyboard.findViewById(R.id.btnEnter).performClick();
        idle();
        assertEquals("ab\n", field.getText().toString());
    }

    /** Opens the text actions on "two" of "one two three", with the stand-in's chat model. */
    private TextActionsPanel openTextActionsOnTwo(StandInServer server) {
        start();
        field.setText("one two three");
        // Selects "two", characters 4 to 7 of the text.
        field.setSelection(4, 7);
        keyboard.findViewById(R.id.btnTextActions).performClick();
        TextActionsPanel panel = ime.textActionsPanel;
        waitUntil(() -> panel.providerConfig != null || panel.providerFailed);
        panel.providerConfig = new ModelConfig(true, "openai", StandInServer.API_KEY, server.apiBase(),
                "standin-chat", 0f, "Fix the text.", "", "", "", "de", "", false, false);
        return panel;
    }

    private TextActionsPanel fixTwo(StandInServer server) {
        TextActionsPanel panel = openTextActionsOnTwo(server);
        keyboard.findViewById(R.id.btnTextActionFix).performClick();
        // resultText stays null until the chat reply has arrived.
        waitUntil(() -> panel.resultText != null);
        return panel;
    }

    @Test
    public void textActionReplacesTheSelectionAndUndoes() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            TextActionsPanel panel = fixTwo(server);
            String result = panel.resultText;
            assertNotNull(result);
            keyboard.findViewById(R.id.btnTextActionApply).performClick();
            // Apply replaces only the selected word; Undo then brings back the original text.
            assertEquals("one " + result + " three", field.getText().toString());
            keyboard.findViewById(R.id.btnTextActionUndo).performClick();
            assertEquals("one two three", field.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void textActionResultIsKeptInTheSavedTexts() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            TextActionsPanel panel = fixTwo(server);
            keyboard.findViewById(R.id.btnTextActionSave).performClick();
            // Saving hides the panel, so its disappearance shows the save has been handled before
            // the list is read.
            waitUntil(() -> !panel.isVisible());
            List<PendingTranscript> saved = AppModule.getPendingTranscripts().getState().getValue();
            assertTrue(saved.stream().anyMatch(text -> text.text().equals(panel.resultText)));
            // The save key stays disabled after the result has been saved.
            assertFalse(keyboard.findViewById(R.id.btnTextActionSave).isEnabled());
        } finally {
            server.stop();
        }
    }

    @Test
    public void languageKeySwitchesTheLanguageOfTheNextRequest() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            useSpeechApi(server.apiBase());
            start();
            // Called with an empty string, switchLanguage is used here to read the current
            // language; the wait lasts until it reports one.
            waitUntil(() -> !ime.orchestrator.switchLanguage("").isEmpty());
            String before = ime.orchestrator.switchLanguage("");
            Button language = keyboard.findViewById(R.id.btnLanguage);
            language.performClick();
            String after = ime.orchestrator.switchLanguage("");
            assertNotEquals(before, after);
            // The language key shows the current code in upper case.
            assertEquals(after.toUpperCase(Locale.ROOT), language.getText().toString());
            dictate(speech(1500));
            waitUntil(() -> field.length() > 0);
            // Exactly one request is expected: the transcription, with no chat call after it.
            assertEquals(List.of("POST /v1/audio/transcriptions"), server.requestLog());
            // Matches the multipart field named language, whose value after the blank line must be
            // exactly the newly chosen code; (?s) lets . match line breaks.
            assertTrue(server.requestBodies().get(0).matches("(?s).*name=\"language\".*?\r\n\r\n" + after + "\r\n.*"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void autoStopAndLanguageKeysShowInsideTheKeyboardWithPostProcessingOffAndOn() {
        start();
        View autoStop = keyboard.findViewById(R.id.btnSilenceAutoStop);
        View language = keyboard.findViewById(R.id.btnLanguage);
        // Off again last, as the shared settings store had it.
        for (boolean postProcessing : new boolean[] {false, true, false}) {
            editSettings(prefs -> {
                prefs.set(PreferenceKeys.PP_ENABLED, postProcessing);
                prefs.set(PreferenceKeys.PP_TERMINAL_VISIBLE, postProcessing);
            });
            ime.refreshPostProcessingUI();
            // The wait lasts until the toggle row's visibility follows the setting and the
            // language key is shown.
            waitUntil(() -> ime.panel.ppToggleRow.getVisibility() == (postProcessing ? View.VISIBLE : View.GONE)
                    && language.getVisibility() == View.VISIBLE);
            for (View key : new View[] {autoStop, language}) {
                int[] at = new int[2];
                key.getLocationInWindow(at);
                // Each key must be shown, with its horizontal span inside the keyboard's width and
                // not pushed past either edge.
                assertTrue(key.isShown() && at[0] >= 0 && at[0] + key.getWidth() <= keyboard.getWidth());
            }
        }
        boolean autoStopBefore = ime.orchestrator.endpointerEnabled;
        // A tap flips the auto-stop flag on the orchestrator, and the key's selected state must
        // mirror the new value.
        autoStop.performClick();
        assertNotEquals(autoStopBefore, ime.orchestrator.endpointerEnabled);
        assertEquals(ime.orchestrator.endpointerEnabled, autoStop.isSelected());
        // Back as it was; the save ends before the next test edits the shared store.
        autoStop.performClick();
        // settingsSaveJob is static, and waiting for it keeps this save from overlapping the next
        // test's edits.
        waitUntil(() -> CaptureOrchestrator.settingsSaveJob.isCompleted());
    }

    @Test
    public void customInstructionConfirmedWithDoneRunsOnTheSelection() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            TextActionsPanel panel = openTextActionsOnTwo(server);
            // Custom opens the instruction input. Tapping that input sends the correction keys'
            // letters into it, so "u" and "p" type "up". The correction Enter confirms the
            // instruction, and Run sends it with the selection.
            keyboard.findViewById(R.id.btnTextActionCustom).performClick();
            panel.instructionInput.performClick();
            keyWithText(ime.quickCorrectionPanel.panel, "u").performClick();
            keyWithText(ime.quickCorrectionPanel.panel, "p").performClick();
            keyboard.findViewById(R.id.btnQuickCorrectionEnter).performClick();
            keyboard.findViewById(R.id.btnTextActionRun).performClick();
            waitUntil(() -> panel.resultText != null);
            // The JSON-escaped prompt is the instruction, a blank line, "Text:", a newline and the
            // selection: "up\n\nText:\ntwo".
            assertTrue(server.requestBodies().get(0).contains("\"up\\n\\nText:\\ntwo\""));
            assertEquals(panel.resultText, ((TextView) keyboard.findViewById(R.id.textActionsPreview)).getText().toString());
            // Once the result shows, no view may still carry the processing label.
            assertNull(keyWithText(keyboard, ime.getString(R.string.text_actions_processing)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void micDoesNotRecordInAPasswordField() {
        // A password variation must make the mic tap leave the orchestrator idle and show the
        // password status instead.
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        keyboard.findViewById(R.id.btnMic).performClick();
        idle();
        assertTrue(ime.orchestrator.getState() instanceof IdleState);
        assertEquals(ime.getString(R.string.status_password_field),
                ((TextView) keyboard.findViewById(R.id.statusText)).getText().toString());
    }

    /**
     * The keyboard with speech and post-processing through the stand-in (Fix and Shorten prompts, the
     * Terminal key shown), once its mode keys show with the stored modes loaded.
     */
    private void startWithPostProcessing(StandInServer server) {
        String endpoint = server.apiBase();
        useSpeechApi(endpoint);
        editSettings(prefs -> {
            prefs.set(PreferenceKeys.PP_ENABLED, true);
            prefs.set(PreferenceKeys.PP_PROVIDER, "openai");
            prefs.set(PreferenceKeys.PP_API_KEY, StandInServer.API_KEY);
            prefs.set(PreferenceKeys.PP_ENDPOINT, endpoint);
            prefs.set(PreferenceKeys.PP_MODEL, "standin-chat");
            prefs.set(PreferenceKeys.PP_PROMPT_FIX, "Fix the text.");
            prefs.set(PreferenceKeys.PP_PROMPT_SHORTEN, "Shorten the text.");
            prefs.set(PreferenceKeys.PP_TERMINAL_VISIBLE, true);
        });
        start();
        // The mode keys' row turns visible only after the stored settings are read, so tests start
        // from a loaded state.
        waitUntil(() -> keyboard.findViewById(R.id.ppToggleRow).getVisibility() == View.VISIBLE);
    }

    /** Edits the settings store, which outlives the test, and waits for the write. */
    private static void editSettings(Consumer<MutablePreferences> change) {
        // PreferencesKt.edit is a Kotlin suspend function, so from Java it takes a continuation as
        // its last argument. onMain supplies it as done, and the lambda returns Unit as the Kotlin
        // signature requires.
        MainLooperWaitsKt.<Preferences>onMain(done -> PreferencesKt.edit(SettingsStore.getStore(RuntimeEnvironment.getApplication()), (prefs, edit) -> {
            change.accept(prefs);
            return Unit.INSTANCE;
        }, done));
    }

    @Test
    public void sendAndAutoSendWithoutAnEditorActionSendCtrlEnterAndDictationGoesOn() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            useSpeechApi(server.apiBase());
            editSettings(prefs -> {
                prefs.set(PreferenceKeys.SILENCE_AUTO_STOP_ENABLED, true);
                prefs.set(PreferenceKeys.SILENCE_AUTO_STOP_PAUSE_MS, 800);
                prefs.set(PreferenceKeys.AUTO_SEND_AFTER_SILENCE_ENABLED, true);
            });
            start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            AtomicInteger ctrlEnters = new AtomicInteger();
            field.setOnKeyListener((v, code, event) -> {
                // Only key-down Ctrl+Enter is counted; returning true consumes every key, so none
                // of them changes the field.
                if (code == KeyEvent.KEYCODE_ENTER && event.isCtrlPressed() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ctrlEnters.incrementAndGet();
                }
                return true;
            });
            // Auto-send applies once the settings are loaded. Speech, then silence: the silence stops
            // the capture, the text goes in and is sent.
            waitUntil(() -> ime.orchestrator.getStatus() == null);
            short[] voice = speech(1500);
            // 1500 ms of speech followed by 1500 ms of zeros (16 × 1500 samples). That silence
            // outlasts the 800 ms pause, so the capture ends without a second tap.
            ShadowAudioRecord.setSource(new PcmCaptureTest.FedSource(Arrays.copyOf(voice, voice.length + 16 * 1500)));
            keyboard.findViewById(R.id.btnMic).performClick();
            // A named wait with a longer limit, since capture, transcription and auto-send must
            // all finish first.
            waitUntil("auto-send", 20, () -> ctrlEnters.get() == 1);
            int length = field.length();
            assertTrue(length > 0);
            keyboard.findViewById(R.id.btnSend).performClick();
            idle();
            // Send without an editor action also sends Ctrl+Enter, so the count reaches 2.
            assertEquals(2, ctrlEnters.get());
            // Dictation must still work after an auto-send.
            dictate(speech(1500));
            waitUntil(() -> field.length() > length);
        } finally {
            // Clearing the store gives later tests the default settings again.
            editSettings(MutablePreferences::clear);
            server.stop();
        }
    }

    @Test
    public void modeTogglesInARowAreEachStoredAndTheNextDictationUsesTheLast() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            startWithPostProcessing(server);
            // Fix is tapped on and then off, then Shorten on; each tap saves, and the stored flags
            // must come back with a single one set.
            keyboard.findViewById(R.id.btnPpFix).performClick();
            keyboard.findViewById(R.id.btnPpFix).performClick();
            keyboard.findViewById(R.id.btnPpShorten).performClick();
            waitUntil("saved", 10, () -> CaptureOrchestrator.settingsSaveJob.isCompleted());
            assertEquals(new ToggleStates(false, true, false, false, false, false),
                    MainLooperWaitsKt.onMain(c -> AppModule.getPrefsRepository().loadFeatureFlags(c)));
            dictate(speech(1500));
            waitUntil(() -> field.length() > 0);
            // The transcription comes first, then one chat request for the post-processing.
            assertEquals(List.of("POST /v1/audio/transcriptions", "POST /v1/chat/completions"), server.requestLog());
            String chat = server.requestBodies().get(1);
            // The chat request carries Shorten's prompt and not Fix's.
            assertTrue(chat, chat.contains("Shorten the text.") && !chat.contains("Fix the text."));
        } finally {
            editSettings(MutablePreferences::clear);
            server.stop();
        }
    }

    @Test
    public void rhymeAndTerminalEachSendTheirInstructionToTheChatModel() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            startWithPostProcessing(server);
            // Rhyme on for the first dictation; then Rhyme off and Terminal on for the second.
            keyboard.findViewById(R.id.btnPpRhyme).performClick();
            waitUntil(() -> CaptureOrchestrator.settingsSaveJob.isCompleted());
            dictate(speech(1500));
            waitUntil(() -> field.length() > 0);
            keyboard.findViewById(R.id.btnPpRhyme).performClick();
            keyboard.findViewById(R.id.btnPpTerminal).performClick();
            waitUntil(() -> CaptureOrchestrator.settingsSaveJob.isCompleted());
            int length = field.length();
            dictate(speech(1500));
            waitUntil(() -> field.length() > length);
            assertEquals(List.of("POST /v1/audio/transcriptions", "POST /v1/chat/completions",
                    "POST /v1/audio/transcriptions", "POST /v1/chat/completions"), server.requestLog());
            // Bodies 1 and 3 are the two chat requests, each carrying its mode's own instruction,
            // which is not among the prompts stored in the settings.
            assertTrue(server.requestBodies().get(1).contains("Rewrite the text so that it rhymes."));
            assertTrue(server.requestBodies().get(3).contains("Rewrite the text as a command for a terminal shell."));
        } finally {
            editSettings(MutablePreferences::clear);
            server.stop();
        }
    }
}
