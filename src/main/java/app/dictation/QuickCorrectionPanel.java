/*
 * Builds and drives an on-screen correction keyboard panel inside a host frame. The constructor
 * assembles a control strip, an editor area, a scrolling block of key rows and a fixed bottom row,
 * then rebuild() fills them for the current layout, shift state and numeric mode. Key presses
 * reach commitText, which writes to the connection of an attached inline editor when one is set
 * and otherwise to the connection from connectionProvider, reporting failure through showMessage.
 * show() and hide() toggle visibility and save and restore sibling accessibility; hide() also
 * returns a borrowed editor to its parent, and row changes are followed by updateLayoutHeights().
 */
package app.dictation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.lantarix.voicekeyboard.R;

import app.locale.PromptDefaults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All state lives in mutable fields that the static helpers below reach through a panel argument;
 * since these are Android views, every method must run on the thread that owns the view hierarchy.
 */
public final class QuickCorrectionPanel {
    public final FrameLayout contentFrame;
    public final kotlin.jvm.functions.Function0 connectionProvider;
    public final kotlin.jvm.functions.Function0 layoutsProvider;
    public final kotlin.jvm.functions.Function0 performEnter;
    public final kotlin.jvm.functions.Function1 onVisibilityChanged;
    public final kotlin.jvm.functions.Function1 showMessage;
    public final Context context;
    public final TextInserter repeatHandler;
    public final SharedPreferences prefs;
    public final LinearLayout panel;
    public final LinearLayout topRows;
    public final ScrollView scrollView;
    public final LinearLayout letterRows;
    public final LinearLayout controlRow;
    public final FrameLayout bottomFrame;
    public final AutoSizeKeyButton layoutButton;
    public final ImageButton moreButton;
    public final ImageButton closeButton;
    public final ImageButton pasteButton;
    /**
     * Never left null by the constructor, because it falls back through the saved layout, the UI
     * language and finally KeyboardLayouts.languages.
     */
    public QuickCorrectionLayout keyboardLayout;
    /**
     * One-shot shift: commitText clears it after a single character unless capsLocked or
     * numericMode is set.
     */
    public boolean shifted;
    public boolean capsLocked;
    public boolean numericMode;
    /**
     * While true, show() does nothing, so the panel stays hidden even if requested.
     */
    public boolean suppressed;
    public ContentKind mode;
    /**
     * Reset to x2.o_2.d by dismissPopup, so it only holds meaningful values while a popup is open.
     */
    public List candidates;
    public PopupWindow popup;
    public View popupAnchor;
    /**
     * Null means nothing has been saved; show() fills it and hide() restores and clears it.
     */
    public Integer savedAccessibilityMode;
    /**
     * Maps each sibling of the panel in contentFrame to the importance it had before show() hid it
     * from accessibility services.
     */
    public final HashMap<View, Integer> savedChildAccessibility;
    /**
     * When set, the panel hosts this editor in topRows and commitText targets inputConnection
     * instead of connectionProvider; editorParent, editorIndex and editorLayoutParams record where
     * hide() must put it back.
     */
    public EditText editor;
    public InputConnection inputConnection;
    public ViewGroup editorParent;
    public int editorIndex;
    public ViewGroup.LayoutParams editorLayoutParams;
    /**
     * Cleared by hide() along with the other editor state.
     */
    public kotlin.jvm.functions.Function0 pendingCommit;

    public QuickCorrectionPanel(
            AnchoredOverlayLayout contentFrame,
            DictationActionLambda connectionProvider,
            DictationActionLambda layoutsProvider,
            DictationActionLambda performEnter,
            PanelUpdateLambda onVisibilityChanged,
            PanelUpdateLambda showMessage) {
        this.contentFrame = contentFrame;
        this.connectionProvider = connectionProvider;
        this.layoutsProvider = layoutsProvider;
        this.performEnter = performEnter;
        this.onVisibilityChanged = onVisibilityChanged;
        this.showMessage = showMessage;
        Context context = contentFrame.getContext();
        this.context = context;
        // The timer on this handler is cancelled before every rebuild, character page and hide, so
        // a pending reset never fires against views that were just replaced.
        this.repeatHandler = new TextInserter(new KeyActionHandler(this, 4));
        SharedPreferences prefs = context.getSharedPreferences("quick_correction", 0);
        this.prefs = prefs;
        // Null when no layout was ever saved; findLanguage then yields no match and the
        // UI-language lookup takes over.
        String savedLayout = prefs.getString("layout", null);
        SharedPreferences localePrefs = context.getSharedPreferences("locale_prefs", 0);
        String uiLanguage = localePrefs.getString("ui_language", null);
        // First run only: resolve the UI language once and persist it, so later constructions skip
        // this block.
        if (uiLanguage == null) {
            uiLanguage = Locale.getDefault().getLanguage();
            // Languages without prompt defaults fall back to English, e.g. a device language with
            // no PromptDefaults entry is stored as "en".
            if (PromptDefaults.forLanguage(uiLanguage) == null) {
                uiLanguage = "en";
            }
            localePrefs.edit().putString("ui_language", uiLanguage).apply();
        }
        this.keyboardLayout = KeyboardLayouts.findLanguage(savedLayout);
        if (this.keyboardLayout == null) {
            this.keyboardLayout = KeyboardLayouts.findLanguage(uiLanguage);
            if (this.keyboardLayout == null) {
                this.keyboardLayout = (QuickCorrectionLayout) x2.m_2.o2(KeyboardLayouts.languages);
            }
        }
        this.mode = ContentKind.KEYS;
        this.savedChildAccessibility = new HashMap<>();
        this.editorIndex = -1;
        // Starts with the same value dismissPopup assigns, so the state matches "no popup open".
        this.candidates = x2.o_2.d;

        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(1);
        this.topRows = linearLayout;

        // The layout button is built with the current empty candidate list rather than the key
        // candidates rebuilt later.
        this.layoutButton = new AutoSizeKeyButton(this, 15.0f, this.candidates);
        this.moreButton = new com.lantarix.voicekeyboard.feature.ime.WordKeyButton(this.context);
        this.closeButton = new com.lantarix.voicekeyboard.feature.ime.WordKeyButton(this.context);
        this.pasteButton = new com.lantarix.voicekeyboard.feature.ime.WordKeyButton(this.context);

        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        this.controlRow = linearLayout2;

        LinearLayout linearLayout3 = new LinearLayout(this.context);
        linearLayout3.setId(R.id.quickCorrectionKeys);
        linearLayout3.setOrientation(1);
        linearLayout3.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.letterRows = linearLayout3;

        FrameLayout frameLayout = new FrameLayout(this.context);
        frameLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        this.bottomFrame = frameLayout;

        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setFillViewport(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(1);
        // The key rows scroll inside a weighted area while the control strip above and the bottom
        // row below stay fixed.
        scrollView.addView(this.letterRows, new FrameLayout.LayoutParams(-1, -2));
        this.scrollView = scrollView;

        LinearLayout linearLayout4 = new LinearLayout(this.context);
        linearLayout4.setId(R.id.quickCorrectionOverlay);
        linearLayout4.setOrientation(1);
        linearLayout4.setPadding(dp(4), dp(4), dp(4), dp(6));
        linearLayout4.setBackgroundColor(w.b_2.a(linearLayout4.getContext(), R.color.keyboard_bg));
        // Starts GONE; only show() makes it visible.
        linearLayout4.setVisibility(8);
        // Elevation keeps the panel drawn above the sibling views it overlays in contentFrame.
        linearLayout4.setElevation(dp(12));
        // Clickable so touches on gaps between keys are consumed by the panel and do not fall
        // through to views underneath.
        linearLayout4.setClickable(true);
        this.panel = linearLayout4;

        // Initialize controlRow buttons
        layoutButton.setId(R.id.btnQuickCorrectionLayout);
        layoutButton.setBackgroundResource(R.drawable.correction_control_key);
        layoutButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_section_expand, 0);
        layoutButton.setCompoundDrawablePadding(dp(4));
        layoutButton.setPadding(dp(8), 0, dp(8), 0);
        layoutButton.setOnClickListener(new com.google.android.material.datepicker.LayoutPickerClickListener(5, this));
        // Zero width with weight 1 lets the layout button take whatever space the fixed 48dp icon
        // buttons leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        controlRow.addView(layoutButton, layoutParams);
        setupControlButton(moreButton, R.id.btnQuickCorrectionCharacters, R.drawable.ic_correction_more, R.string.qc_more_characters,
                new KeyActionHandler(this, 0));
        setupControlButton(pasteButton, R.id.btnQuickCorrectionPaste, R.drawable.ic_paste, android.R.string.paste,
                new KeyActionHandler(this, 1));
        setupControlButton(closeButton, R.id.btnQuickCorrectionClose, R.drawable.ic_close, R.string.qc_return_to_voice,
                new KeyActionHandler(this, 2));
        
        // Add controlRow
        LinearLayout.LayoutParams controlRowParams = new LinearLayout.LayoutParams(-1, dp(isCompactHeight() ? 42 : 48));
        controlRowParams.bottomMargin = dp(4);
        panel.addView(controlRow, controlRowParams);
        
        panel.addView(topRows, new LinearLayout.LayoutParams(-1, -2));
        // Zero height with weight 1 gives the scroll area only the space left after the fixed
        // strip, editor and bottom row.
        panel.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f)); // weight 1
        panel.addView(bottomFrame, new LinearLayout.LayoutParams(-1, rowHeightPx()));

        contentFrame.addView(panel, new FrameLayout.LayoutParams(-1, -2));
        // Rows are filled only after every container is attached, because rebuild calls
        // updateLayoutHeights, which reads the layout params of controlRow and bottomFrame.
        rebuild();
    }

    public static final void commitText(QuickCorrectionPanel panel, String text) {
        l1: {
            try {
                // A null connection or a false return both fall through to the unavailable-editor
                // message.
                InputConnection ic = panel.editor != null ? panel.inputConnection : (InputConnection) panel.connectionProvider.invoke();
                if (ic != null && ic.commitText(text, 1)) {
                    // Successful commit skips the message block and goes straight to the shift
                    // handling.
                    break l1;
                }
            } catch (RuntimeException ignored) {
                // Falls through to the unavailable-editor message
            }
            String string = panel.context.getString(R.string.qc_editor_unavailable);
            panel.showMessage.invoke(string);
        }
        // Shift is dropped even after a failed commit; caps lock and numeric mode keep it. A
        // rebuild only happens on the letter page, so an open character page is not replaced by
        // letters.
        if (panel.shifted && !panel.capsLocked && !panel.numericMode) {
            panel.shifted = false;
            if (panel.mode == ContentKind.KEYS) {
                panel.rebuild();
            }
        }
    }

    public static final void showCharacters(QuickCorrectionPanel panel) {
        // Switching pages must drop the popup and its candidates, since the keys they were
        // anchored to are about to be removed.
        panel.repeatHandler.cancelResetTimer();
        panel.dismissPopup();
        panel.mode = ContentKind.CHARACTERS;
        panel.letterRows.removeAllViews();
        panel.bottomFrame.removeAllViews();
        String string = panel.context.getString(R.string.qc_more_characters);
        // While this page is shown the layout button shows the page title instead of the layout
        // name; rebuild restores it.
        panel.layoutButton.setText(string);
        // The candidate list holds every extra character in display form, cased and with
        // prependDottedCircle applied, matching the labels put on the keys.
        List candidatesList = new ArrayList(x2.j_2.V1(panel.keyboardLayout.extraCharacters));
        Iterator it = panel.keyboardLayout.extraCharacters.iterator();
        while (it.hasNext()) {
            candidatesList.add(KeyboardLayouts.prependDottedCircle(panel.keyboardLayout.applyCase((String) it.next(), panel.shifted)));
        }
        Iterator it2 = x2.m_2.l2(panel.keyboardLayout.extraCharacters, 7).iterator();
        while (it2.hasNext()) {
            List row = (List) it2.next();
            ArrayList buttonLabels = new ArrayList(x2.j_2.V1(row));
            Iterator it3 = row.iterator();
            while (it3.hasNext()) {
                String text = panel.keyboardLayout.applyCase((String) it3.next(), panel.shifted);
                // Flags 14 set bits 2, 4 and 8: no description, text size 22 and letter styling,
                // while candidatesList is passed through because bit 16 is clear; the action
                // receives the cased text without the dotted-circle prefix.
                buttonLabels.add(createKey(panel, KeyboardLayouts.prependDottedCircle(text), null, 0.0f, false, candidatesList, new KeyActionTask(panel, text, 4), 14));
            }
            // Flags 12 give equal weights and the letter-row id; each group is laid out over 7
            // columns.
            addRow(panel, buttonLabels, 7, null, 0, 12);
        }
        // The letters button replaces the usual bottom row, which was cleared above, so it is the
        // only way back from this page apart from hiding.
        panel.addLettersButton();
        panel.updateLayoutHeights();
        panel.scrollView.scrollTo(0, 0);
    }

    // Bits of flags select defaults: 4 = equal weights, 8 = letter row id.
    public static void addRow(QuickCorrectionPanel panel, ArrayList buttons, int columnCount, ArrayList arrayList, int id, int flags) {
        // The defaults override whatever the caller passed, e.g. flags 12 replace both the weight
        // list and the id, while flags 8 keep caller weights but force the letter-row id.
        if ((flags & 4) != 0) {
            arrayList = new ArrayList(buttons.size());
            for (int i5 = 0; i5 < buttons.size(); i5++) {
                arrayList.add((Float) 1.0f);
            }
        }
        if ((flags & 8) != 0) {
            id = R.id.quickCorrectionLetterRow;
        }
        // Each row also gets a vertical dp(4) allowance on top of the row height, the same
        // rowHeight + gap that updateLayoutHeights counts per row.
        KeyRowLayout rowLayout = new KeyRowLayout(panel, buttons, columnCount, arrayList, panel.dp(4));
        rowLayout.setId(id);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1, panel.rowHeightPx() + panel.dp(4));
        panel.letterRows.addView(rowLayout, linearLayoutParams);
    }

    // Bits of flags select defaults for the description, text size, control style and candidate list.
    public static AutoSizeKeyButton createKey(QuickCorrectionPanel panel, String text, Integer num, float f,
                                                boolean z, List list, kotlin.jvm.functions.Function0 action, int flags) {
        // Worked cases: 14 = 2|4|8 clears the description, sets size 22 and letter styling; 10 =
        // 2|8 keeps the given size; 24 = 8|16 keeps the description but defaults the list; 18 =
        // 2|16 leaves z true, so the key gets control styling.
        if ((flags & 2) != 0) {
            num = null;
        }
        if ((flags & 4) != 0) {
            f = 22.0f;
        }
        if ((flags & 8) != 0) {
            z = false;
        }
        if ((flags & 16) != 0) {
            list = androidx.emoji2.text.m_2.E0(text);
        }
        AutoSizeKeyButton button = new AutoSizeKeyButton(panel, f, list);
        button.setText(text);
        int res;
        // z selects control-key styling; false uses the letter-key background.
        if (z) {
            res = R.drawable.correction_control_key;
        } else {
            res = R.drawable.correction_letter_key;
        }
        button.setBackgroundResource(res);
        if (num != null) {
            button.setContentDescription(button.getContext().getString(num.intValue()));
        }
        button.setOnClickListener(new ActionClickListener(action, 4));
        return button;
    }

    public final ImageButton createBackspaceButton() {
        ImageButton bBtn = createControlButton(R.drawable.ic_backspace, R.string.qc_backspace,
                new KeyActionHandler(this, 3));
        bBtn.setId(R.id.btnQuickCorrectionBackspace);
        // Shared between the click and touch listeners so both can see whether a hold is in
        // progress on this backspace key.
        kotlin.jvm.internal.Ref.BooleanRef holdState = new kotlin.jvm.internal.Ref.BooleanRef();
        // Replaces the click listener that createControlButton installed with one tied to the hold
        // state.
        bBtn.setOnClickListener(new DictationClickListener(holdState, 3, this));
        bBtn.setOnTouchListener(new TouchDispatcher(this, 2, holdState));
        return bBtn;
    }

    // Configures a control-strip button and appends it to the control row
    public final void setupControlButton(ImageButton button, int id, int iconRes, int titleRes, KeyActionHandler action) {
        button.setId(id);
        button.setImageResource(iconRes);
        button.setImageTintList(androidx.emoji2.text.m_2.f0(button.getContext(), R.color.key_text));
        button.setBackgroundTintList(null);
        button.setBackgroundResource(R.drawable.correction_control_key);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(dp(12), dp(10), dp(12), dp(10));
        button.setContentDescription(button.getContext().getString(titleRes));
        // Applied with the content description just set, so it carries the same localized title.
        f0.z0_2.n(button, button.getContentDescription());
        button.setOnClickListener(new ActionClickListener(action, 2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(48), -1);
        layoutParams.setMarginStart(dp(4));
        controlRow.addView(button, layoutParams);
    }

    public final void dismissPopup() {
        PopupWindow popup = this.popup;
        if (popup != null) {
            popup.dismiss();
        }
        // Cleared even when no popup was open, so callers can use this as an unconditional reset.
        this.popup = null;
        this.popupAnchor = null;
        this.candidates = x2.o_2.d;
    }

    public final int dp(int px) {
        // Rounds to nearest rather than truncating, e.g. density 2.625 × 48 = 126.0, plus 0.5
        // gives 126, while 2.75 × 4 = 11.0 gives 11.
        return (int) ((this.context.getResources().getDisplayMetrics().density * px) + 0.5f);
    }

    public final boolean isCompactHeight() {
        boolean isLandscape = this.context.getResources().getConfiguration().orientation == 2;
        Number screenHeightDp = this.context.getResources().getConfiguration().screenHeightDp;
        // Compact is any landscape screen or a portrait height from 1 up to 449 dp; a height of 0
        // means unknown and is not treated as compact.
        return isLandscape || (screenHeightDp.intValue() >= 1 && screenHeightDp.intValue() < 450);
    }

    public final int rowHeightPx() {
        return dp(isCompactHeight() ? 42 : 48);
    }

    public final void hide() {
        // Captured before hiding so the listener is notified only on a real visible-to-gone
        // change, not on repeated hide calls.
        boolean wasVisible = this.panel.getVisibility() == 0;
        this.repeatHandler.cancelResetTimer();
        dismissPopup();
        this.panel.setVisibility(8); // GONE = 8

        Number savedMode = this.savedAccessibilityMode;
        if (savedMode != null) {
            this.panel.setImportantForAccessibility(savedMode.intValue());
        }
        this.savedAccessibilityMode = null;

        // Undoes what show() did to each sibling; the map is then cleared so a later show starts
        // fresh.
        Iterator<Map.Entry<View, Integer>> it = this.savedChildAccessibility.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ((View) entry.getKey()).setImportantForAccessibility(((Number) entry.getValue()).intValue());
        }
        this.savedChildAccessibility.clear();

        EditText editControl = this.editor;
        if (editControl != null) {
            this.topRows.removeView(editControl);
            ViewGroup parent = this.editorParent;
            if (parent != null) {
                // The editor is reattached with its saved layout params at a position computed
                // from editorIndex and the parent's current child count, since the parent may have
                // changed while the editor was borrowed.
                parent.addView(editControl, c3.f_2.p(this.editorIndex, 0, parent.getChildCount()), this.editorLayoutParams);
            }
        }
        this.editor = null;
        this.inputConnection = null;
        this.editorParent = null;
        this.editorLayoutParams = null;
        this.pendingCommit = null;
        // Leaves the panel on the letter page so the next show starts there.
        this.mode = ContentKind.KEYS;

        if (wasVisible) {
            this.onVisibilityChanged.invoke(Boolean.FALSE);
        }
        // Requested even when nothing was visible, because the editor may have been moved back
        // into another parent.
        this.contentFrame.requestLayout();
    }

    public final ImageButton createControlButton(int icon, int desc, KeyActionHandler action) {
        ImageButton b = new com.lantarix.voicekeyboard.feature.ime.WordKeyButton(this.context);
        b.setImageResource(icon);
        b.setImageTintList(androidx.emoji2.text.m_2.f0(b.getContext(), R.color.key_text));
        b.setBackgroundTintList(null);
        b.setStateListAnimator(null);
        b.setBackgroundResource(R.drawable.correction_control_key);
        b.setContentDescription(b.getContext().getString(desc));
        b.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        b.setPadding(dp(4), dp(10), dp(4), dp(10));
        b.setOnClickListener(new ActionClickListener(action, 3));
        return b;
    }

    public final int computeEditorHeight() {
        int i = 0;
        EditText it = this.editor;
        if (it != null) {
            // At least 80dp, otherwise two text lines plus padding; e.g. at density 2 with line
            // height 50 and 20px padding top and bottom, 140 loses to dp(80) = 160.
            i = Math.max(dp(80), it.getCompoundPaddingBottom() + (it.getLineHeight() * 2) + it.getCompoundPaddingTop());
        }
        return i;
    }

    public final void rebuild() {
        this.repeatHandler.cancelResetTimer();
        dismissPopup();
        this.mode = ContentKind.KEYS;

        boolean showMore = !this.numericMode && !this.keyboardLayout.extraCharacters.isEmpty();
        // Paste needs a borrowed editor to paste into; without one the button is GONE.
        this.pasteButton.setVisibility(this.editor != null ? 0 : 8);
        // The characters button is hidden in numeric mode and for layouts whose extraCharacters
        // list is empty.
        this.moreButton.setVisibility(showMore ? 0 : 8);
        
        // With an editor the close button finishes editing; without one it returns to voice input.
        int closeDesc = this.editor != null ? R.string.qc_done : R.string.qc_return_to_voice;
        this.closeButton.setContentDescription(this.context.getString(closeDesc));
        f0.z0_2.n(this.closeButton, this.closeButton.getContentDescription());

        String string = q3.p_2.A0(this.keyboardLayout.nativeName, " \u00b7");
        this.layoutButton.setText(string);
        this.layoutButton.setContentDescription(this.context.getString(R.string.qc_choose_layout, this.keyboardLayout.nativeName));
        
        this.letterRows.removeAllViews();
        this.bottomFrame.removeAllViews();

        // Numeric mode shows each symbol page as a 10-column row with equal weights; the first
        // page uses the number-row id and slightly smaller 19sp text.
        if (this.numericMode) {
            Iterator it = KeyboardLayouts.symbolPages.iterator();
            int i = 0;
            while (it.hasNext()) {
                List page = (List) it.next();
                ArrayList buttons = new ArrayList(x2.j_2.V1(page));
                Iterator it2 = page.iterator();
                while (it2.hasNext()) {
                    String key = (String) it2.next();
                    buttons.add(createKey(this, key, null, i == 0 ? 19.0f : 22.0f, false, page, new KeyActionTask(this, key, 0), 10));
                }
                addRow(this, buttons, 10, null, i == 0 ? R.id.quickCorrectionNumberRow : R.id.quickCorrectionLetterRow, 4);
                i++;
            }
        } else {
            String digits = "1234567890";
            ArrayList digitKeys = new ArrayList(digits.length());
            for (int d = 0; d < digits.length(); d++) {
                digitKeys.add(String.valueOf(digits.charAt(d)));
            }
            ArrayList digitButtons = new ArrayList(x2.j_2.V1(digitKeys));
            for (Object digit : digitKeys) {
                String key = (String) digit;
                digitButtons.add(createKey(this, key, null, 19.0f, false, digitKeys, new KeyActionTask(this, key, 1), 10));
            }
            addRow(this, digitButtons, 10, null, R.id.quickCorrectionNumberRow, 4);

            // Layouts with few rows get shift/more and backspace keys appended to their last row
            boolean fewRows = this.keyboardLayout.rows.size() <= 3;
            List rows = this.keyboardLayout.rows;
            // Every layout row must contain at least one key
            if (rows.isEmpty()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            for (Object row : rows) {
                if (((List) row).isEmpty()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
            // maxCols is the wider of the longest row and the last row plus two control keys, e.g.
            // rows of 10, 9 and 7 keys give max(10, 7 + 2) = 10.
            int widestRow = 0;
            for (Object row : rows) {
                widestRow = Math.max(widestRow, ((List) row).size());
            }
            int maxCols = Math.max(widestRow, ((List) x2.m_2.t2(rows)).size() + (fewRows ? 2 : 0));

            // All layout keys, cased for the current shift state, become the candidate list shared
            // by every letter key.
            ArrayList flatMapRows = new ArrayList();
            Iterator it = this.keyboardLayout.rows.iterator();
            while (it.hasNext()) {
                x2.l_2.k2((Iterable) it.next(), flatMapRows);
            }
            List candidatesList = new ArrayList(x2.j_2.V1(flatMapRows));
            Iterator it3 = flatMapRows.iterator();
            while (it3.hasNext()) {
                String key = (String) it3.next();
                candidatesList.add(this.keyboardLayout.applyCase(key, this.shifted));
            }

            int index = 0;
            for (Object row : this.keyboardLayout.rows) {
                int i2 = index + 1;
                if (index < 0) {
                    androidx.emoji2.text.m_2.I1();
                }

                List rowKeys = (List) row;
                ArrayList buttons = new ArrayList(x2.j_2.V1(rowKeys));
                Iterator it5 = rowKeys.iterator();
                while (it5.hasNext()) {
                    String rawKey = (String) it5.next();
                    String key = this.keyboardLayout.applyCase(rawKey, this.shifted);
                    AutoSizeKeyButton keyBtn = createKey(this, KeyboardLayouts.prependDottedCircle(key), null, 0.0f, false, candidatesList, new KeyActionTask(this, key, 2), 14);

                    // Accents are looked up by the uncased key, then cased to match the key face.
                    Map layoutAlternates = (Map) LanguageAccents.accentsByLanguage.get(this.keyboardLayout.code);
                    Iterable alternativesList = layoutAlternates != null ? (List) layoutAlternates.get(rawKey) : null;
                    if (alternativesList == null) {
                        alternativesList = x2.o_2.d;
                    }

                    ArrayList alternativesCased = new ArrayList(x2.j_2.V1(alternativesList));
                    for (Object altItem : alternativesList) {
                        String p1 = (String) altItem;
                        // A shifted ß is mapped explicitly to the capital ẞ rather than going
                        // through applyCase.
                        alternativesCased.add((this.shifted && c3.f_2.d(p1, "ß")) ? "ẞ" : this.keyboardLayout.applyCase(p1, this.shifted));
                    }
                    List alternativesFiltered = x2.m_2.n2(alternativesCased);

                    // Only keys with alternatives get long-press popup handling and the extra
                    // accessibility action; other keys respond to taps alone.
                    if (!alternativesFiltered.isEmpty()) {
                        keyBtn.setOnLongClickListener(new AlternativesLongClickListener(this, keyBtn, alternativesFiltered));
                        keyBtn.setOnTouchListener(new f2.AlternativesTouchListener(1, this));
                        f0.z0_2.j(keyBtn, g0.e_2.f, keyBtn.getContext().getString(R.string.qc_more_characters), new ai.onnxruntime.providers.LongPressCommand(8));
                    }
                    buttons.add(keyBtn);
                }
                
                ArrayList widths = null;
                int rowFlags = 12;
                if (fewRows && index == androidx.emoji2.text.m_2.n0(this.keyboardLayout.rows)) {
                    // Control keys share the columns left beside the last row, clamped to 1.0–1.5:
                    // with maxCols 10, 7 keys give 1.5, 8 keys give 1.0, and 9 keys give 0.5,
                    // raised to 1.0.
                    float leadingWeight = Math.min(1.5f, (maxCols - rowKeys.size()) / 2.0f);
                    if (leadingWeight < 1.0f) {
                        leadingWeight = 1.0f;
                    }
                    ImageButton sBtn;
                    if (this.keyboardLayout.hasCase) {
                        // The icon shows caps lock when locked; shifted marks the key selected and
                        // tints its icon white.
                        sBtn = createControlButton(capsLocked ? R.drawable.ic_correction_caps_lock : R.drawable.ic_correction_shift, R.string.qc_shift, new KeyActionHandler(this, 13));
                        sBtn.setId(R.id.btnQuickCorrectionShift);
                        sBtn.setSelected(this.shifted);
                        sBtn.setImageTintList(androidx.emoji2.text.m_2.f0(sBtn.getContext(), this.shifted ? R.color.white : R.color.key_text));
                        sBtn.setOnLongClickListener(new LongClickHandler(this, 0));
                    } else {
                        sBtn = createControlButton(R.drawable.ic_correction_more, R.string.qc_more_characters, new KeyActionHandler(this, 5));
                    }
                    ImageButton delBtn = createBackspaceButton();
                    // On compact screens the bottom row also has a backspace, so this inline copy
                    // gets its own id and is hidden from accessibility to avoid two identical
                    // announcements.
                    if (isCompactHeight()) {
                        delBtn.setId(R.id.btnQuickCorrectionInlineBackspace);
                        delBtn.setImportantForAccessibility(2);
                    }
                    ArrayList rowButtons = x2.m_2.u2(x2.m_2.v2(buttons, androidx.emoji2.text.m_2.E0(sBtn)), delBtn);

                    List filler = androidx.emoji2.text.m_2.E0(leadingWeight);
                    int keyCount = buttons.size();
                    ArrayList widthsList = new ArrayList(keyCount);
                    for (int k = 0; k < keyCount; k++) {
                        widthsList.add(Float.valueOf(1.0f));
                    }
                    // The width list is assembled in the same order as the button list, one 1.0
                    // per letter key and leadingWeight for each of the two control keys; e.g. 7
                    // keys at 1.5 total 7 + 3 = 10 columns.
                    widths = x2.m_2.u2(x2.m_2.v2(widthsList, filler), leadingWeight);
                    // Flags 8 keep these custom widths but still force the letter-row id.
                    rowFlags = 8;
                    buttons = rowButtons;
                }
                
                addRow(this, buttons, maxCols, widths, 0, rowFlags);
                index = i2;
            }
        }

        // The mode toggle becomes a letters icon in numeric mode and a "?123" text key otherwise.
        View actionButton = this.numericMode 
            ? createControlButton(R.drawable.ic_quick_correction, R.string.qc_letters, new KeyActionHandler(this, 10))
            : createKey(this, "?123", Integer.valueOf(R.string.qc_symbols), 16.0f, true, null, new KeyActionHandler(this, 11), 16);
        
        actionButton.setId(R.id.btnQuickCorrectionSymbols);

        AutoSizeKeyButton spaceBtn = createKey(this, q3.p_2.A0(this.keyboardLayout.nativeName, " \u00b7"), R.string.qc_space, 14.0f, false, null, new KeyActionHandler(this, 9), 24);
        spaceBtn.setId(R.id.btnQuickCorrectionSpace);
        
        // Long-press language switching is only wired up when nextLanguage finds another layout
        // for the current code in the provided list.
        if (KeyboardLayouts.nextLanguage(this.keyboardLayout.code, (List) this.layoutsProvider.invoke()) != null) {
            String contentDesc = spaceBtn.getContext().getString(R.string.qc_space_switch_hint);
            spaceBtn.setContentDescription(contentDesc);
            f0.z0_2.n(spaceBtn, spaceBtn.getContentDescription());
            spaceBtn.setOnLongClickListener(new LongClickHandler(this, 1));
        }

        // With an inline editor the enter key finishes editing instead of sending enter, and its
        // icon and description change to match.
        int enterIcon = this.editor != null ? R.drawable.ic_action_done : R.drawable.ic_enter;
        int enterDesc = this.editor != null ? R.string.qc_done : R.string.qc_enter;
        ImageButton enterBtn = createControlButton(enterIcon, enterDesc, new KeyActionHandler(this, 7));
        enterBtn.setId(R.id.btnQuickCorrectionEnter);
        enterBtn.setBackgroundResource(R.drawable.correction_enter_key);
        enterBtn.setImageTintList(androidx.emoji2.text.m_2.f0(enterBtn.getContext(), R.color.white));

        AutoSizeKeyButton commaBtn = createKey(this, ",", null, 20.0f, false, null, new KeyActionHandler(this, 6), 26);
        AutoSizeKeyButton dotBtn = createKey(this, ".", null, 20.0f, false, null, new KeyActionHandler(this, 8), 26);

        boolean compact = isCompactHeight();
        // The bottom row carries backspace whenever the letter rows do not already have one
        // (numeric mode or more than three rows), and also on compact screens.
        boolean includeBackspace = this.numericMode || this.keyboardLayout.rows.size() > 3 || compact;

        List finalButtons = includeBackspace
                ? androidx.emoji2.text.m_2.F0(new View[]{actionButton, commaBtn, spaceBtn, dotBtn, createBackspaceButton(), enterBtn})
                : androidx.emoji2.text.m_2.F0(new View[]{actionButton, commaBtn, spaceBtn, dotBtn, enterBtn});
        
        // Both weight sets add up to 10, the row's column count: 1.5 + 1 + 3.75 + 1 + 1.25 + 1.5
        // with backspace, and 1.5 + 1 + 5 + 1 + 1.5 without.
        List finalWidths = includeBackspace
                ? androidx.emoji2.text.m_2.F0(new Float[]{Float.valueOf(1.5f), Float.valueOf(1.0f), Float.valueOf(3.75f), Float.valueOf(1.0f), Float.valueOf(1.25f), Float.valueOf(1.5f)})
                : androidx.emoji2.text.m_2.F0(new Float[]{Float.valueOf(1.5f), Float.valueOf(1.0f), Float.valueOf(5.0f), Float.valueOf(1.0f), Float.valueOf(1.5f)});

        KeyRowLayout bottomRow = new KeyRowLayout(this, finalButtons, 10, finalWidths, 0);
        bottomRow.setId(R.id.quickCorrectionBottomRow);
        this.bottomFrame.addView(bottomRow, new FrameLayout.LayoutParams(-1, rowHeightPx()));

        updateLayoutHeights();
        // Resets scrolling so the first row is visible after the rows are replaced.
        this.scrollView.scrollTo(0, 0);
    }

    public final void addLettersButton() {
        String lettersContentDesc = this.context.getString(R.string.qc_letters);
        // Flags 18 clear the description and default the list but leave control styling on, so the
        // button reads as a page switch rather than a letter.
        AutoSizeKeyButton button = createKey(this, lettersContentDesc, null, 16.0f, true, null, new KeyActionHandler(this, 12), 18);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, rowHeightPx());
        layoutParams.setMarginStart(dp(2));
        layoutParams.setMarginEnd(dp(2));
        this.bottomFrame.addView(button, layoutParams);
    }

    public final void updateLayoutHeights() {
        // Heights are reapplied on every call so a rotation between compact and regular takes
        // effect on the next rebuild.
        this.controlRow.getLayoutParams().height = dp(isCompactHeight() ? 42 : 48);
        this.bottomFrame.getLayoutParams().height = rowHeightPx();
        ViewGroup.LayoutParams lp = this.editor != null ? this.editor.getLayoutParams() : null;
        if (lp != null) {
            lp.height = computeEditorHeight();
        }

        int screenHeightPx = Math.max(1, this.context.getResources().getDisplayMetrics().heightPixels);
        Number screenHeightDp = this.context.getResources().getConfiguration().screenHeightDp;
        // Uses the smaller of the pixel height and the configured dp height converted to pixels; a
        // dp height of 0 falls back to the pixel height.
        int availableHeight = Math.min(screenHeightPx, screenHeightDp.intValue() > 0 ? dp(screenHeightDp.intValue()) : screenHeightPx);
        boolean compact = isCompactHeight();
        int heightRatioPx = dp(96);
        
        if (availableHeight <= 0 || heightRatioPx < 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Compact screens reserve dp(96) above the panel, but never go below 1px.
        int panelHeight = compact ? Math.max(1, availableHeight - heightRatioPx) : availableHeight;

        // Letter mode counts the digit row on top of the layout rows; numeric mode counts symbol
        // pages only.
        int keyRows = this.numericMode ? KeyboardLayouts.symbolPages.size() : (this.keyboardLayout.rows.size() + 1);
        int controlHeight = dp(isCompactHeight() ? 42 : 48);
        int controlStrip = controlHeight + dp(4);
        int editorHeight = computeEditorHeight();
        int rowHeight = rowHeightPx();
        int horizontalGap = dp(4);
        int stripHeight = controlStrip + editorHeight;
        int bottomHeight = rowHeightPx() + dp(10);

        if (controlStrip < 0 || editorHeight < 0 || keyRows <= 0 || rowHeight <= 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (horizontalGap < 0 || bottomHeight < 0 || panelHeight <= 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        // At density 2 in portrait, no editor, three layout rows: 4 × (96 + 8) + 104 + 116 =
        // 636px, used as-is when it fits under panelHeight, otherwise the panel is capped and the
        // key rows scroll.
        int contentHeight = (keyRows * (rowHeight + horizontalGap)) + stripHeight + bottomHeight;
        int finalHeight = contentHeight <= panelHeight ? contentHeight : panelHeight;
        
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, finalHeight);
        this.panel.setLayoutParams(layoutParams);
        this.contentFrame.requestLayout();
    }

    public final void show() {
        if (!this.suppressed && this.panel.getVisibility() != 0) {
            this.savedAccessibilityMode = this.panel.getImportantForAccessibility();
            // The panel is set back to automatic importance while siblings are hidden from
            // accessibility with their descendants, so screen readers see only the panel.
            this.panel.setImportantForAccessibility(0);
            int childCount = this.contentFrame.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = this.contentFrame.getChildAt(i);
                if (child != this.panel) {
                    this.savedChildAccessibility.put(child, child.getImportantForAccessibility());
                    child.setImportantForAccessibility(4);
                }
            }
            // Rows are rebuilt before the panel becomes visible, so it never appears with stale
            // keys or editor-dependent buttons.
            rebuild();
            this.panel.setVisibility(0); // VISIBLE
            // Brought to front because the panel shares contentFrame with the views it overlays.
            this.panel.bringToFront();
            this.contentFrame.requestLayout();
            this.onVisibilityChanged.invoke(Boolean.TRUE);
            this.layoutButton.sendAccessibilityEvent(32); // TYPE_WINDOW_STATE_CHANGED (32)
        }
    }
}
