package vocabulary;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

/**
 * Watches one editor of the vocabulary screen: an edit clears that editor's error and refreshes
 * the counters and enabled states.
 */
public final class VocabularyTextWatcher implements TextWatcher {
    public final EditText editText;
    public final VocabularyActivity activity;

    public VocabularyTextWatcher(EditText editText, VocabularyActivity activity) {
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.setError(null);
        // onCreate restores the editors' text before the spinner is bound; updateCounters needs
        // every view, and onCreate runs it once they are all bound.
        if (activity.spinner != null) {
            activity.updateCounters();
        }
    }
}
