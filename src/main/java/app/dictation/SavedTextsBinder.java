/*
 * Collects values from one of several flows into a PendingTextsPanel, with kind choosing how each
 * value is handled. Kind 0 takes the saved text list, stores it, and refreshes the badge and the
 * button's description. Kind 1 takes the alignment flag, and any other kind only redraws. In every
 * case the list is redrawn only while the overlay is visible, and emit returns Unit without
 * suspending.
 */
package app.dictation;

import android.view.View;

import com.lantarix.voicekeyboard.R;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.core.view.ViewCompat;

public final class SavedTextsBinder implements FlowCollector {
    public final int kind;
    public final PendingTextsPanel panel;

    public SavedTextsBinder(PendingTextsPanel pendingTextsPanel, int kind) {
        this.kind = kind;
        this.panel = pendingTextsPanel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i;
        kotlin.Unit unit = Unit.INSTANCE;
        int i2 = this.kind;
        PendingTextsPanel pendingTextsPanel = this.panel;
        switch (i2) {
            case 0:
                List list = (List) obj;
                pendingTextsPanel.texts = list;
                int count = list.size();
                // An empty list hides the badge with GONE (8); otherwise it is VISIBLE (0). With
                // 150 texts the badge shows "99+", while the content description and tooltip still
                // get the exact count.
                if (count == 0) {
                    i = 8;
                } else {
                    i = 0;
                }
                pendingTextsPanel.pendingTextsBadge.setVisibility(i);
                String string = count > 99 ? "99+" : String.valueOf(count);
                pendingTextsPanel.pendingTextsBadge.setText(string);
                pendingTextsPanel.pendingTextsButton.setContentDescription(pendingTextsPanel.context.getString(R.string.saved_texts_count, count));
                View view = pendingTextsPanel.pendingTextsButton;
                ViewCompat.setTooltipText(view, view.getContentDescription());
                if (pendingTextsPanel.overlay.getVisibility() == 0) {
                    pendingTextsPanel.renderTexts();
                }
                return unit;
            case 1:
                boolean value = ((Boolean) obj).booleanValue();
                // Redraws only on a real change, so emitting the same value again does nothing.
                if (pendingTextsPanel.alignLeft != value) {
                    pendingTextsPanel.alignLeft = value;
                    if (pendingTextsPanel.overlay.getVisibility() == 0) {
                        pendingTextsPanel.renderTexts();
                    }
                }
                return unit;
            default:
                if (pendingTextsPanel.overlay.getVisibility() == 0) {
                    pendingTextsPanel.renderTexts();
                }
                return unit;
        }
    }
}
