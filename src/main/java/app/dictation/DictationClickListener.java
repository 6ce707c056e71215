/*
 * One click listener shared by several screens. The action id decides how the untyped target and
 * payload are cast and what the click does. Ids 0 to 2 pass the payload to a handler on the
 * dictation input method. Id 3 deletes backward on the quick-correction panel, id 4 offers to copy
 * or share a string in setup, and id 5 closes a dialog and saves vocabulary post-processing. Any
 * other id deletes a vocabulary word by its position.
 */
package app.dictation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.vocabulary.WordViewHolder;
import com.lantarix.voicekeyboard.feature.ime.DictationInputMethod;
import com.lantarix.voicekeyboard.feature.setup.SetupActivity;
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

public final class DictationClickListener implements View.OnClickListener {

    public final int actionId;
    /**
     * Target and payload must have the types the chosen case casts to; a mismatch fails with
     * ClassCastException when clicked, not when built.
     */
    public final Object target;
    public final Object payload;

    public DictationClickListener(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View it) {
        switch (this.actionId) {
            case 0:
                DictationInputMethod.onWritingActionClick((DictationInputMethod) this.target, (WritingAction) this.payload, it);
                return;
            case 1:
                DictationInputMethod.onActionStateClick((DictationInputMethod) this.target, (ActionState) this.payload, it);
                return;
            case 2:
                DictationInputMethod.onTouchFlagClick((DictationInputMethod) this.target, (kotlin.jvm.internal.Ref.BooleanRef) this.payload, it);
                return;
            case 3:
                kotlin.jvm.internal.Ref.BooleanRef holdState = (kotlin.jvm.internal.Ref.BooleanRef) this.target;
                QuickCorrectionPanel quickCorrectionPanel = (QuickCorrectionPanel) this.payload;
                c3.f_2.k("$handledTouch", holdState);
                c3.f_2.k("this$0", quickCorrectionPanel);
                // Only act on a plain click when the touch handler did not already handle it.
                if (!holdState.element) {
                    quickCorrectionPanel.repeatHandler.deleteBackward();
                    return;
                }
                return;
            case 4:
                SetupActivity.offerCopyOrShare((SetupActivity) this.target, (String) this.payload, it);
                return;
            case 5:
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) this.target;
                VocabularyActivity vocabularyActivity = (VocabularyActivity) this.payload;
                c3.f_2.k("$dialog", alertDialog);
                c3.f_2.k("this$0", vocabularyActivity);
                // The dialog is dismissed before savePostProcessing runs.
                alertDialog.dismiss();
                vocabularyActivity.savePostProcessing(true);
                return;
            default:
                WordViewHolder wordViewHolder = (WordViewHolder) this.target;
                kotlin.jvm.functions.Function1 onDelete = (kotlin.jvm.functions.Function1) this.payload;
                c3.f_2.k("this$0", wordViewHolder);
                c3.f_2.k("$onDelete", onDelete);
                // The parent is null once the item view is detached; then no position is found and
                // nothing is deleted.
                RecyclerView recyclerView = (RecyclerView) wordViewHolder.itemView.getParent();
                // Position of the holder within its binding adapter, or -1 when unknown.
                int position = -1;
                if (wordViewHolder.getBindingAdapter() != null && recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // The position in the whole RecyclerView is converted into the position
                        // inside the holder's own binding adapter, which differs when adapters are
                        // concatenated.
                        int globalPosition = recyclerView.getChildAdapterPosition(wordViewHolder.itemView);
                        if (globalPosition != -1) {
                            position = adapter.findRelativeAdapterPositionIn(wordViewHolder.getBindingAdapter(), wordViewHolder, globalPosition);
                        }
                    }
                }
                // A result of -1 is ignored, so onDelete only ever receives a found index.
                if (position != -1) {
                    onDelete.invoke(Integer.valueOf(position));
                    return;
                }
                return;
        }
    }
}
