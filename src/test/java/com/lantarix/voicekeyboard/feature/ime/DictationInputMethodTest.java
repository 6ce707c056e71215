package com.lantarix.voicekeyboard.feature.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dictation.IdleState;
import app.dictation.QuickCorrectionPanel;
import app.dictation.TextActionsPanel;
import app.settings.ModelConfig;
import com.lantarix.voicekeyboard.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.server.StandInServer;

/** The keyboard on an EditText: its view, keys, accents, text actions, language key and guards. */
@RunWith(RobolectricTestRunner.class)
public class DictationInputMethodTest {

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
        InputConnection ic = field.onCreateInputConnection(info);
        ime = Robolectric.buildService(DictationInputMethod.class).create().get();
        ReflectionHelpers.callInstanceMethod(ime, "doStartInput",
                ClassParameter.from(InputConnection.class, ic),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        keyboard = ime.onCreateInputView();
        // Shown beside the field, so its keys are attached to a window (popups need that).
        screen.addView(keyboard);
        ime.onStartInputView(info, false);
        idle();
    }

    private void start() {
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
    public void quickCorrectionKeysType() {
        start();
        keyboard.findViewById(R.id.btnQuickCorrection).performClick();
        keyWithText(keyboard, "q").performClick();
        keyWithText(keyboard, "1").performClick();
        assertEquals("q1", field.getText().toString());
    }

    @Test
    public void longPressOffersAccents() {
        start();
        QuickCorrectionPanel panel = ime.quickCorrectionPanel;
        panel.keyboardLayout = app.dictation.KeyboardLayouts.findLanguage("fr");
        keyboard.findViewById(R.id.btnQuickCorrection).performClick();
        keyWithText(keyboard, "e").performLongClick();
        ViewGroup alternatives = (ViewGroup) panel.popup.getContentView();
        ((TextView) alternatives.getChildAt(0)).performClick();
        assertNotEquals("e", field.getText().toString());
        assertEquals(1, field.getText().length());
    }

    @Test
    public void backspaceDeletesBeforeTheCursor() {
        start();
        field.setText("abc");
        field.setSelection(3);
        keyboard.findViewById(R.id.btnBackspace).performClick();
        idle();
        assertEquals("ab", field.getText().toString());
    }

    @Test
    public void sendRunsTheEditorsAction() {
        start();
        AtomicInteger action = new AtomicInteger(-1);
        field.setOnEditorActionListener((v, id, event) -> {
            action.set(id);
            return true;
        });
        keyboard.findViewById(R.id.btnSend).performClick();
        assertEquals(EditorInfo.IME_ACTION_SEND, action.get());
    }

    @Test
    public void textActionReplacesTheSelectionAndUndoes() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            start();
            field.setText("one two three");
            field.setSelection(4, 7);
            keyboard.findViewById(R.id.btnTextActions).performClick();
            TextActionsPanel panel = ime.textActionsPanel;
            for (int i = 0; i < 100 && panel.providerConfig == null && !panel.providerFailed; i++) {
                Thread.sleep(20);
                idle();
            }
            panel.providerConfig = new ModelConfig(true, "openai", StandInServer.API_KEY, server.apiBase(),
                    "standin-chat", 0f, "Fix the text.", "", "", "", "de", "", false, false);
            keyboard.findViewById(R.id.btnTextActionFix).performClick();
            for (int i = 0; i < 250 && panel.resultText == null; i++) {
                Thread.sleep(20);
                idle();
            }
            String result = panel.resultText;
            assertNotNull(result);
            keyboard.findViewById(R.id.btnTextActionApply).performClick();
            assertEquals("one " + result + " three", field.getText().toString());
            keyboard.findViewById(R.id.btnTextActionUndo).performClick();
            assertEquals("one two three", field.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void languageKeySwitchesTheDictationLanguage() {
        start();
        for (int i = 0; i < 100 && ime.orchestrator.switchLanguage("").isEmpty(); i++) {
            idle();
        }
        String before = ime.orchestrator.switchLanguage("");
        Button language = keyboard.findViewById(R.id.btnLanguage);
        language.performClick();
        String after = ime.orchestrator.switchLanguage("");
        assertNotEquals(before, after);
        assertEquals(after.toUpperCase(java.util.Locale.ROOT), language.getText().toString());
    }

    @Test
    public void micDoesNotRecordInAPasswordField() {
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0);
        keyboard.findViewById(R.id.btnMic).performClick();
        idle();
        assertTrue(ime.orchestrator.getState() instanceof IdleState);
        assertEquals(ime.getString(R.string.status_password_field),
                ((TextView) keyboard.findViewById(R.id.statusText)).getText().toString());
    }
}
