/*
 * Holds the dictation panel's views, each looked up once from the root layout, plus the small UI
 * state that drives them: capture state, password mode, queued job count, phase and one pending
 * delayed task. updateStatus, updateMicDimming and updateSilenceToggle redraw their part from
 * those fields, and they must be called again after a field changes, because nothing here reacts
 * by itself. Temporary messages go through showMessage$default, which posts a delayed task on the
 * status text and records it. cancelHide can then withdraw that task, and both message and status
 * updates call it first.
 */
package app.dictation;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantarix.voicekeyboard.R;

import f.PulseRings;
import app.view.traversal.z0_2;
import java.util.Locale;
import l0.SwitchAccessibilityDelegate;

public final class DictationPanel {

    public final TextView statusText;
    public final ImageButton micButton;
    public final ImageButton cancelButton;
    public final ProgressBar progressBar;
    public final TextView queueBadge;
    public final View retryFrame;
    public final TextView retryBadge;
    public final View clipboardBar;
    public final TextView clipboardText;
    public final ImageButton silenceAutoStopButton;
    public final View ppToggleRow;
    public final ImageButton ppFixButton;
    public final ImageButton ppShortenButton;
    public final ImageButton ppEmojiButton;
    public final ImageButton ppRhymeButton;
    public final ImageButton ppTerminalButton;
    public final View ppTerminalSpacer;
    public final Button ppTranslateButton;
    public final Button languageButton;
    public final View languageSpacer;
    public final ImageButton enterButton;
    public final PulseRings ripples;
    /**
     * Starts as IdleState; updateMicDimming checks it for CapturingState.
     */
    public CaptureState state;
    public boolean passwordMode;
    /**
     * Queued job count as set by callers; updateStatus treats zero or a negative value as an empty
     * queue.
     */
    public int queueSize;
    public boolean busy;
    /**
     * pendingHide and pendingHideCallback are set together in showMessage$default and cleared
     * together in cancelHide, so at most one delayed task is tracked.
     */
    public androidx.activity.DeferredRefresh pendingHide;
    public ConfirmDialogKind pendingHideCallback;
    /**
     * Starts at TRANSCRIBING; updateStatus picks its text from this value's ordinal.
     */
    public DictationPhase phase;

    public DictationPanel(AnchoredOverlayLayout rootView) {
        c3.f_2.k("rootView", rootView);
        View v;
        // Each view is found by ID and cast to its expected widget type; a view of another type
        // throws ClassCastException.
        v = rootView.findViewById(R.id.statusText);
        c3.f_2.j("findViewById(...)", v);
        this.statusText = (TextView) v;
        v = rootView.findViewById(R.id.btnMic);
        c3.f_2.j("findViewById(...)", v);
        this.micButton = (ImageButton) v;
        v = rootView.findViewById(R.id.btnCancel);
        c3.f_2.j("findViewById(...)", v);
        this.cancelButton = (ImageButton) v;
        v = rootView.findViewById(R.id.progressBar);
        c3.f_2.j("findViewById(...)", v);
        this.progressBar = (ProgressBar) v;
        v = rootView.findViewById(R.id.queueBadge);
        c3.f_2.j("findViewById(...)", v);
        this.queueBadge = (TextView) v;
        v = rootView.findViewById(R.id.retryFrame);
        c3.f_2.j("findViewById(...)", v);
        this.retryFrame = v;
        v = rootView.findViewById(R.id.retryBadge);
        c3.f_2.j("findViewById(...)", v);
        this.retryBadge = (TextView) v;
        v = rootView.findViewById(R.id.clipboardBar);
        c3.f_2.j("findViewById(...)", v);
        this.clipboardBar = v;
        v = rootView.findViewById(R.id.clipboardText);
        c3.f_2.j("findViewById(...)", v);
        this.clipboardText = (TextView) v;
        v = rootView.findViewById(R.id.btnSilenceAutoStop);
        c3.f_2.j("findViewById(...)", v);
        this.silenceAutoStopButton = (ImageButton) v;
        v = rootView.findViewById(R.id.ppToggleRow);
        c3.f_2.j("findViewById(...)", v);
        this.ppToggleRow = v;
        v = rootView.findViewById(R.id.btnPpFix);
        c3.f_2.j("findViewById(...)", v);
        this.ppFixButton = (ImageButton) v;
        v = rootView.findViewById(R.id.btnPpShorten);
        c3.f_2.j("findViewById(...)", v);
        this.ppShortenButton = (ImageButton) v;
        v = rootView.findViewById(R.id.btnPpEmoji);
        c3.f_2.j("findViewById(...)", v);
        this.ppEmojiButton = (ImageButton) v;
        v = rootView.findViewById(R.id.btnPpRhyme);
        c3.f_2.j("findViewById(...)", v);
        this.ppRhymeButton = (ImageButton) v;
        v = rootView.findViewById(R.id.btnPpTerminal);
        c3.f_2.j("findViewById(...)", v);
        this.ppTerminalButton = (ImageButton) v;
        v = rootView.findViewById(R.id.ppTerminalSpacer);
        c3.f_2.j("findViewById(...)", v);
        this.ppTerminalSpacer = v;
        v = rootView.findViewById(R.id.btnPpTranslate);
        c3.f_2.j("findViewById(...)", v);
        this.ppTranslateButton = (Button) v;
        v = rootView.findViewById(R.id.btnLanguage);
        c3.f_2.j("findViewById(...)", v);
        this.languageButton = (Button) v;
        v = rootView.findViewById(R.id.languageSpacer);
        c3.f_2.j("findViewById(...)", v);
        this.languageSpacer = v;
        v = rootView.findViewById(R.id.btnEnter);
        c3.f_2.j("findViewById(...)", v);
        this.enterButton = (ImageButton) v;
        // ripple1 and ripple2 become the inner and outer rings of a single PulseRings, which
        // getPulse returns.
        v = rootView.findViewById(R.id.ripple1);
        c3.f_2.j("findViewById(...)", v);
        View view = rootView.findViewById(R.id.ripple2);
        c3.f_2.j("findViewById(...)", view);
        this.ripples = new PulseRings();
        this.ripples.innerRing = v;
        this.ripples.outerRing = view;
        this.state = IdleState.INSTANCE;
        this.phase = DictationPhase.TRANSCRIBING;
        // The silence toggle gets its accessibility delegate, then its off styling and
        // description, before the panel is first shown.
        z0_2.l(this.silenceAutoStopButton, new SwitchAccessibilityDelegate(1));
        this.updateSilenceToggle(false);
    }

    // Bit 0x2 picks the 4 s display time, bit 0x4 drops the dismiss callback.
    public static void showMessage$default(DictationPanel panel, String message, ConfirmDialogKind onDismissed, int n) {
        long durationMs = ((n & 0x2) != 0) ? 4000L : 0L;
        if ((n & 0x4) != 0) {
            onDismissed = null;
        }
        // Withdrawing the earlier task first means a new message replaces both its timer and its
        // callback. For example, n = 6 fires after 4000 ms and keeps no callback, while n = 0
        // posts with no delay.
        panel.cancelHide();
        TextView statusText = panel.statusText;
        statusText.setText(message);
        androidx.activity.DeferredRefresh runnable = new androidx.activity.DeferredRefresh(14, panel);
        panel.pendingHide = runnable;
        panel.pendingHideCallback = onDismissed;
        // The task is posted on statusText, the same view cancelHide removes it from.
        statusText.postDelayed(runnable, durationMs);
    }

    public static final void styleToggleKey(ImageButton button, boolean enabled) {
        c3.f_2.k("button", button);
        // The active look uses the active background with a white tint; the inactive look restores
        // the normal background and key_text tint, so one call both sets and clears the style.
        int backgroundRes = enabled ? R.drawable.toggle_key_bg_active : R.drawable.toggle_key_bg;
        button.setBackgroundResource(backgroundRes);
        Context context = button.getContext();
        int colorRes = enabled ? R.color.white : R.color.key_text;
        button.setImageTintList(androidx.emoji2.text.m_2.f0(context, colorRes));
    }

    public final PulseRings getPulse() {
        return this.ripples;
    }

    public final void updateMicDimming() {
        // Dims to 40% opacity only in password mode while the state is not CapturingState; in
        // every other case the mic stays fully opaque.
        boolean shouldDim = this.passwordMode && !(this.state instanceof CapturingState);
        this.micButton.setAlpha(shouldDim ? 0.4f : 1.0f);
    }

    public final void updateStatus() {
        int n;
        TextView statusText;
        // Cancelling first withdraws any pending message task, so it cannot run after the status
        // written here.
        this.cancelHide();
        if (this.queueSize > 0) {
            // The progress bar shows only while queueSize is positive.
            n = View.VISIBLE;
            // Text is chosen by ordinal, 0 for TRANSCRIBING and 1 for POST_PROCESSING; a constant
            // added to DictationPhase would leave the current text unchanged.
            int phase = this.phase.ordinal();
            if (phase == 0) {
                this.statusText.setText(R.string.status_transcribing);
            } else if (phase == 1) {
                this.statusText.setText(R.string.status_postprocessing);
            }
        } else {
            statusText = this.statusText;
            int textRes = this.passwordMode ? R.string.status_password_field : R.string.status_idle;
            statusText.setText(textRes);
            n = View.GONE;
        }
        this.progressBar.setVisibility(n);
    }

    public final void showLanguageCode(String code, boolean show) {
        c3.f_2.k("code", code);
        // The button and its spacer are shown or hidden together; the label is set only when
        // shown.
        int n = show ? View.VISIBLE : View.GONE;
        this.languageButton.setVisibility(n);
        this.languageSpacer.setVisibility(n);
        if (show) {
            Button languageButton = this.languageButton;
            // Locale.ROOT makes the uppercasing independent of the device locale, so "en" becomes
            // "EN" everywhere.
            String string = code.toUpperCase(Locale.ROOT);
            c3.f_2.j("toUpperCase(...)", string);
            languageButton.setText(string);
        }
    }

    public final void cancelHide() {
        androidx.activity.DeferredRefresh pending = this.pendingHide;
        if (pending != null) {
            this.statusText.removeCallbacks(pending);
        }
        this.pendingHide = null;
        this.pendingHideCallback = null;
    }

    public final void updateSilenceToggle(boolean selected) {
        ImageButton button = this.silenceAutoStopButton;
        // The selected state, background, tint and content description all follow the same flag,
        // and the description is also passed to z0_2.n.
        button.setSelected(selected);
        DictationPanel.styleToggleKey(button, selected);
        String desc = button.getContext().getString(selected ? R.string.cd_silence_auto_stop_on : R.string.cd_silence_auto_stop_off);
        button.setContentDescription(desc);
        z0_2.n(button, desc);
    }
}
