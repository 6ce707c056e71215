/*
 * Decides on a back press whether the vocabulary screen closes at once or first asks about unsaved
 * post-processing text. Nothing counts as unsaved until the screen is ready, while a save is
 * running, or when the field is absent. The dialog's discard path goes through SwitchClickListener
 * kind 1.
 */
package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import app.update.SwitchClickListener;
import app.vocabulary.DialogShowListener;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

/**
 * Back press on the vocabulary screen. With unsaved post-processing text it asks first: save
 * (DialogShowListener wires the button) or discard (finish); otherwise the screen closes.
 */
public final class VocabularyBackCallback extends OnBackPressedCallback {
    public final VocabularyActivity activity;

    public VocabularyBackCallback(VocabularyActivity activity) {
        // Enabled from construction, so every back press reaches this callback while it is
        // registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        VocabularyActivity activity = this.activity;
        // Example: saved text "abc" and field text "abcd" is unsaved, so the dialog shows; an
        // exact match closes the screen.
        boolean unsaved = activity.ready && !activity.saving && activity.editPost != null
                && !activity.editPost.getText().toString().equals(activity.savedPost);
        if (!unsaved) {
            activity.finish();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.vocabulary_unsaved_title)
                .setMessage(R.string.vocabulary_unsaved_message)
                .setPositiveButton(R.string.vocabulary_unsaved_save, null)
                .setNegativeButton(R.string.vocabulary_unsaved_discard, new SwitchClickListener(1, activity))
                .setNeutralButton(android.R.string.cancel, null)
                .create();
        // Set before show(), so the listener runs once the dialog and its buttons exist; the save
        // button is given no listener above.
        dialog.setOnShowListener(new DialogShowListener(dialog, activity));
        dialog.show();
    }
}
