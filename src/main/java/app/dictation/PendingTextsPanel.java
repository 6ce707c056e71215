/*
 * Builds and drives the saved-texts overlay: a full-size panel added to the root layout with a
 * heading, a close button and a scrolling list of saved transcripts. The constructor finds the
 * existing toggle button and badge, builds the overlay hidden, wires the click listeners and
 * launches four watchers on a main-thread scope. renderTexts rebuilds the list from texts, giving
 * each entry insert, copy and delete icons, or cancel and delete buttons for the one awaiting
 * delete confirmation. busyIds is static and shared by every panel; it disables the buttons of
 * texts with an action in progress, markBusyIfStored adds ids to it and removeBusyId takes them
 * out.
 */
package app.dictation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantarix.voicekeyboard.R;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import accessibility.AccessibilityProperty;
import accessibility.ViewAccessibility;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.preferences.TaskRunner;
import app.flow.SavedActionsLeftFlag;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.CoroutineScope;
import suspend.KotlinRuntime;

public final class PendingTextsPanel {
    // Ids of saved texts with an action in progress; their buttons are shown disabled.
    public static final MutableStateFlow busyIds = StateFlowKt.MutableStateFlow(EmptySet.INSTANCE);
    /**
     * Process-wide scope built in the static block from its own supervisor job and the main
     * immediate dispatcher.
     */
    public static final CoroutineScope appScope;
    /**
     * Id of the text whose delete awaits confirmation, or null when there is none; renderTexts
     * shows the prompt and the cancel and delete buttons only for this id.
     */
    public String pendingDeleteId;
    /**
     * Selects left (3) or right (5) gravity for each row of action buttons.
     */
    public boolean alignLeft;
    /**
     * While true, markBusyIfStored marks nothing busy and returns false.
     */
    public boolean locked;
    public final FrameLayout root;
    public final PendingTranscriptStore store;
    public final Flow savedActionsLeft;
    public final Function1<PendingTranscript, Boolean> onPasteAction;
    public final Function1<String, Object> showMessage;
    public final Context context;
    /**
     * Per-panel scope for the four watchers launched by the constructor.
     */
    public final CoroutineScope scope;
    public final FrameLayout pendingTextsFrame;
    public final ImageButton pendingTextsButton;
    public final TextView pendingTextsBadge;
    public final TextView title;
    public final LinearLayout listContainer;
    public final LinearLayout overlay;
    /**
     * List that renderTexts draws; it starts empty.
     */
    public List texts;
    /**
     * Maps views to the accessibility importance they held before; hide writes each value back and
     * empties the map.
     */
    public final HashMap savedImportance;

    public PendingTextsPanel(AnchoredOverlayLayout root, PendingTranscriptStore store, SavedActionsLeftFlag savedActionsLeft, Function1 onInsertText, Function1 showMessage) {
        KotlinRuntime.checkParameter("root", root);
        KotlinRuntime.checkParameter("store", store);
        KotlinRuntime.checkParameter("savedActionsLeft", savedActionsLeft);
        this.root = root;
        this.store = store;
        this.savedActionsLeft = savedActionsLeft;
        this.onPasteAction = onInsertText;
        this.showMessage = showMessage;
        this.context = root.getContext();
        CompletableJob parentJob = SupervisorKt.SupervisorJob(null);
        // Under a supervisor job, a watcher that fails does not cancel its sibling watchers.
        this.scope = CoroutineScopeKt.CoroutineScope(androidx.emoji2.text.m_2.d1(parentJob, Dispatchers.getMain().getImmediate()));
        View viewFindViewById = root.findViewById(R.id.pendingTextsFrame);
        KotlinRuntime.checkValue("findViewById(...)", viewFindViewById);
        this.pendingTextsFrame = (FrameLayout) viewFindViewById;
        View viewFindViewById2 = root.findViewById(R.id.btnPendingTexts);
        KotlinRuntime.checkValue("findViewById(...)", viewFindViewById2);
        this.pendingTextsButton = (ImageButton) viewFindViewById2;
        View viewFindViewById3 = root.findViewById(R.id.pendingTextsBadge);
        KotlinRuntime.checkValue("findViewById(...)", viewFindViewById3);
        this.pendingTextsBadge = (TextView) viewFindViewById3;
        this.title = new TextView(this.context);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(1);
        this.listContainer = linearLayout;
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setFillViewport(false);
        // The list fills the width (-1) and wraps its content height (-2) inside the scroll view.
        scrollView.addView(this.listContainer, new FrameLayout.LayoutParams(-1, -2));
        LinearLayout linearLayout2 = new LinearLayout(this.context);
        linearLayout2.setId(R.id.pendingTextsOverlay);
        linearLayout2.setOrientation(1);
        linearLayout2.setBackgroundColor(ContextCompat.getColor(linearLayout2.getContext(), R.color.keyboard_bg));
        // Visibility 8 is GONE: the overlay starts hidden and takes no layout space.
        linearLayout2.setVisibility(8);
        linearLayout2.setElevation(dp(8));
        // Clickable, so taps on empty parts of the overlay are consumed rather than passed to the
        // views behind it.
        linearLayout2.setClickable(true);
        this.overlay = linearLayout2;
        this.texts = EmptyList.INSTANCE;
        this.savedImportance = new HashMap();
        LinearLayout linearLayout3 = new LinearLayout(this.context);
        linearLayout3.setOrientation(0);
        // Gravity 16 centres the header's children vertically.
        linearLayout3.setGravity(16);
        linearLayout3.setPaddingRelative(dp(12), 0, 0, 0);
        this.title.setTextSize(17.0f);
        this.title.setTextColor(ContextCompat.getColor(this.title.getContext(), R.color.key_text));
        this.title.setMinHeight(dp(48));
        this.title.setMaxLines(2);
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        new AccessibilityProperty(R.id.tag_accessibility_heading, 3).set(this.title, Boolean.TRUE);
        ImageButton imageButton = new ImageButton(this.context);
        imageButton.setId(R.id.btnPendingClose);
        imageButton.setImageResource(R.drawable.ic_close);
        imageButton.setImageTintList(androidx.emoji2.text.m_2.f0(imageButton.getContext(), R.color.key_text));
        imageButton.setBackgroundResource(R.drawable.borderless_ripple);
        imageButton.setContentDescription(imageButton.getContext().getString(R.string.saved_texts_close));
        imageButton.setPadding(dp(14), dp(14), dp(14), dp(14));
        imageButton.setOnClickListener(new PanelClickListener(this, 0));
        // Zero width with weight 1 gives the title all the width left beside the 48dp close
        // button; a long title wraps to two lines and then ends in an ellipsis.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.gravity = 16;
        linearLayout3.addView(this.title, layoutParams);
        this.title.setGravity(16);
        linearLayout3.addView(imageButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
        this.overlay.addView(linearLayout3, new LinearLayout.LayoutParams(-1, -2));
        // Zero height with weight 1 gives the scroll view whatever height remains below the
        // header.
        this.overlay.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        // Added last and matching the root in both directions, so when visible it covers the
        // root's other children.
        root.addView(this.overlay, new FrameLayout.LayoutParams(-1, -1));
        this.pendingTextsButton.setOnClickListener(new PanelClickListener(this, 1));
        // All four watchers start as soon as the panel is built, before the overlay is ever shown.
        KotlinRuntime.launch(this.scope, null, null, new PanelTextsWatcher(this, null), 3);
        KotlinRuntime.launch(this.scope, null, null, new PanelBusyWatcher(this, null), 3);
        KotlinRuntime.launch(this.scope, null, null, new PanelBadgeWatcher(this, null), 3);
        KotlinRuntime.launch(this.scope, null, null, new PanelLockWatcher(this, null), 3);
    }

    // Hides the overlay and restores the accessibility importance saved for the views behind it.
    public final void hide() {
        this.overlay.setVisibility(8);
        // Clearing the pending delete means the next renderTexts shows no confirmation prompt.
        this.pendingDeleteId = null;
        HashMap map = this.savedImportance;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            ((View) entry.getKey()).setImportantForAccessibility(((Number) entry.getValue()).intValue());
        }
        // Emptied so a second hide does not apply stale values again.
        map.clear();
    }

    /**
     * Rebuilds the whole list from texts on every call: it sets the count heading, removes the old
     * rows, then adds either an empty-state message or one card per text. Each button's enabled
     * state is read from busyIds when the card is built, so a later change to the busy set shows
     * only after the next render.
     */
    public final void renderTexts() {
        TextView textView = this.title;
        Object[] objArr = {Integer.valueOf(this.texts.size())};
        Context context = this.context;
        // The count fills the heading's format string, so three saved texts show the count 3.
        textView.setText(context.getString(R.string.saved_texts_count, objArr));
        LinearLayout linearLayout = this.listContainer;
        linearLayout.removeAllViews();
        linearLayout.setPadding(dp(8), 0, dp(8), dp(8));
        List list = this.texts;
        // An empty list gets a single message and returns early, so no cards are built.
        if (list.isEmpty()) {
            TextView textView2 = new TextView(context);
            textView2.setText(textView2.getContext().getString(R.string.saved_texts_empty));
            textView2.setTextSize(16.0f);
            textView2.setPadding(dp(8), dp(12), dp(8), dp(12));
            textView2.setTextColor(ContextCompat.getColor(textView2.getContext(), R.color.status_text));
            linearLayout.addView(textView2);
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PendingTranscript savedText = (PendingTranscript) it.next();
            LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setOrientation(1);
            linearLayout2.setPadding(dp(8), dp(8), dp(8), dp(12));
            linearLayout2.setBackgroundResource(R.drawable.key_bg);
            TextView textView3 = new TextView(context);
            textView3.setId(R.id.pendingTranscriptText);
            textView3.setText(savedText.text());
            textView3.setTextSize(16.0f);
            // Lets part of the text be selected by hand.
            textView3.setTextIsSelectable(true);
            textView3.setTextColor(ContextCompat.getColor(textView3.getContext(), R.color.key_text));
            textView3.setPadding(dp(4), 0, dp(4), dp(4));
            linearLayout2.addView(textView3, new LinearLayout.LayoutParams(-1, -2));
            String pendingId = this.pendingDeleteId;
            String id = savedText.id();
            if (KotlinRuntime.areEqual(pendingId, id)) {
                TextView textView4 = new TextView(context);
                textView4.setId(R.id.pendingDeletePrompt);
                textView4.setText(textView4.getContext().getString(R.string.saved_texts_delete_confirm));
                textView4.setTextColor(ContextCompat.getColor(textView4.getContext(), R.color.key_text));
                textView4.setPadding(dp(4), dp(8), dp(4), 0);
                linearLayout2.addView(textView4);
            }
            LinearLayout linearLayout3 = new LinearLayout(context);
            linearLayout3.setOrientation(0);
            linearLayout3.setGravity(this.alignLeft ? 3 : 5);
            linearLayout3.setPadding(0, dp(8), 0, 0);
            View actionView;
            ViewGroup.MarginLayoutParams actionParams;
            if (KotlinRuntime.areEqual(this.pendingDeleteId, id)) {
                // Cancel uses the platform's own cancel string, and -1 (View.NO_ID) leaves the
                // button without an id.
                Button buttonCreateTextButton = createTextButton(android.R.string.cancel, -1, savedText, new TaskRunner(5, this));
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                layoutParams.setMarginStart(dp(3));
                layoutParams.setMarginEnd(dp(3));
                linearLayout3.addView(buttonCreateTextButton, layoutParams);
                // The confirmed delete reuses the btnPendingDelete id, so each card has only one
                // view with that id.
                actionView = createTextButton(R.string.saved_texts_delete, R.id.btnPendingDelete, savedText, new SavedTextsTask(this, savedText, 0));
                actionParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                actionParams.setMarginStart(dp(3));
                actionParams.setMarginEnd(dp(3));
            } else {
                // Insert gets no start margin, while copy and delete each get 6dp, which spaces
                // the three icons evenly.
                linearLayout3.addView(createIconButton(R.string.saved_texts_insert, R.drawable.ic_paste, R.id.btnPendingInsert, savedText,
                        new SavedTextsTask(this, savedText, 1)), iconButtonParams(false));
                linearLayout3.addView(createIconButton(R.string.saved_texts_copy, R.drawable.ic_copy, R.id.btnPendingCopy, savedText,
                        new SavedTextsTask(this, savedText, 2)), iconButtonParams(true));
                actionView = createIconButton(R.string.saved_texts_delete, R.drawable.ic_delete, R.id.btnPendingDelete, savedText,
                        new SavedTextsTask(this, savedText, 3));
                actionParams = iconButtonParams(true);
            }
            linearLayout3.addView(actionView, actionParams);
            linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(-1, -2));
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
            itemParams.bottomMargin = dp(8);
            linearLayout.addView(linearLayout2, itemParams);
        }
    }

    /**
     * Builds a text button at least 48dp tall that wraps onto as many lines as it needs instead of
     * ellipsizing, using balanced line breaks (2) and normal hyphenation (1). It starts disabled
     * when the text's id is in busyIds.
     */
    public final Button createTextButton(int textRes, int buttonId, PendingTranscript text, Function0 onClick) {
        Button button = new Button(this.context);
        button.setId(buttonId);
        button.setText(textRes);
        button.setAllCaps(false);
        button.setTextSize(14.0f);
        button.setSingleLine(false);
        button.setMaxLines(Integer.MAX_VALUE);
        button.setEllipsize(null);
        button.setBreakStrategy(2);
        button.setHyphenationFrequency(1);
        button.setMinHeight(dp(48));
        button.setMinimumHeight(dp(48));
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        // Clearing the tint lets the background drawable's own colours show.
        button.setBackgroundTintList(null);
        button.setBackgroundResource(R.drawable.control_key_bg);
        button.setTextColor(androidx.emoji2.text.m_2.f0(button.getContext(), R.color.control_key_text));
        button.setPadding(dp(8), dp(8), dp(8), dp(8));
        button.setEnabled(!((Set) busyIds.getValue()).contains(text.id()));
        button.setOnClickListener(new ActionClickListener(onClick, 0));
        return button;
    }

    /**
     * Builds an icon-only button whose content description also serves as its tooltip; a 48dp
     * minimum with 14dp padding on each side leaves a 20dp area for the icon. Like the text
     * button, it starts disabled when the text's id is busy.
     */
    public final ImageButton createIconButton(int descRes, int iconRes, int buttonId, PendingTranscript text, SavedTextsTask onClick) {
        ImageButton imageButton = new com.lantarix.voicekeyboard.feature.ime.WordKeyButton(this.context);
        imageButton.setId(buttonId);
        imageButton.setContentDescription(imageButton.getContext().getString(descRes));
        ViewAccessibility.setTooltipText(imageButton, imageButton.getContentDescription());
        imageButton.setImageResource(iconRes);
        imageButton.setImageTintList(androidx.emoji2.text.m_2.f0(imageButton.getContext(), R.color.control_key_text));
        imageButton.setBackgroundTintList(null);
        imageButton.setBackgroundResource(R.drawable.control_key_bg);
        imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageButton.setMinimumWidth(dp(48));
        imageButton.setMinimumHeight(dp(48));
        imageButton.setPadding(dp(14), dp(14), dp(14), dp(14));
        imageButton.setEnabled(!((Set) busyIds.getValue()).contains(text.id()));
        imageButton.setOnClickListener(new ActionClickListener(onClick, 1));
        return imageButton;
    }

    public final LinearLayout.LayoutParams iconButtonParams(boolean startMargin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(48), dp(48));
        if (startMargin) {
            layoutParams.setMarginStart(dp(6));
        }
        return layoutParams;
    }

    // Converts density-independent pixels to rounded pixels.
    public final int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 5dp gives
        // 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) ((value * this.context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Marks the text busy if it is still in the store and the panel is not locked.
    public final boolean markBusyIfStored(PendingTranscript savedText) {
        if (!this.locked) {
            MutableStateFlow busy = busyIds;
            // An id that is already busy returns false, so each id is marked at most once until it
            // is removed.
            if (!((Set) busy.getValue()).contains(savedText.id())) {
                // Checks the store's current state rather than texts, so a text removed since the
                // last render is never marked.
                Iterable iterable = (Iterable) this.store.getState().getValue();
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    for (PendingTranscript stored : (Iterable<PendingTranscript>) iterable) {
                        String storedId = stored.id();
                        String id = savedText.id();
                        if (KotlinRuntime.areEqual(storedId, id)) {
                            Set set = (Set) busy.getValue();
                            KotlinRuntime.checkParameter("<this>", set);
                            // A new LinkedHashSet replaces the old value instead of mutating it,
                            // so the state flow receives a different set with the new id added
                            // last.
                            AbstractCollection collection = new LinkedHashSet<>(androidx.emoji2.text.m_2.H0(set.size()
                                    + 1));
                            collection.addAll(set);
                            collection.add(id);
                            busy.setValue(collection);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // Removes the first occurrence of the id from the busy set.
    public static void removeBusyId(String id) {
        MutableStateFlow busy = busyIds;
        Set set = (Set) busy.getValue();
        KotlinRuntime.checkParameter("<this>", set);
        // Builds a copy without the id and sets it as the new value; an id that is not present
        // yields an equal set, which the state flow treats as unchanged.
        Collection collection = new LinkedHashSet<>(androidx.emoji2.text.m_2.H0(set.size()));
        Iterator iterator = set.iterator();
        int removed = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            int keep = 1;
            // A set holds each id only once, so the flag merely stops further comparisons after
            // the first match.
            if (removed == 0 && KotlinRuntime.areEqual(element, id)) {
                removed = 1;
                keep = 0;
            }
            if (keep != 0) {
                collection.add(element);
            }
        }
        busy.setValue(collection);
    }

    static {
        CompletableJob parentJob = SupervisorKt.SupervisorJob(null);
        appScope = CoroutineScopeKt.CoroutineScope(androidx.emoji2.text.m_2.d1(parentJob, Dispatchers.getMain().getImmediate()));
    }
}
