/*
 * Completion step for saving the post-processing vocabulary. The raw text goes through q3.p_2.j0,
 * each element is trimmed with TrimReferenceAlt, NotEmptyPredicate is applied through p3.h_2, and
 * p3.m_2.U runs before the parts are joined with "\n". The result is stored as savedPost and the
 * saving flag is cleared. Only then, and only if the activity is still live, does it refresh the
 * editor, counters and toast, and finish when asked.
 */
package app.vocabulary;

import android.widget.TextView;
import android.widget.Toast;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

public final class SaveVocabularyAction extends j3.i_2 implements kotlin.jvm.functions.Function0 {
  public final VocabularyActivity activity;
  public final String vocabulary;
  public final boolean closeAfterSave;

  public SaveVocabularyAction(VocabularyActivity vocabularyActivity, String str, boolean z) {
    super(0);
    this.activity = vocabularyActivity;
    this.vocabulary = str;
    this.closeAfterSave = z;
  }

  @Override
  public final Object invoke() {
    c3.f_2.k("raw", this.vocabulary);
    String strJoinToString$default =
        p3.m_2.V(
            p3.m_2.U(
                new p3.h_2(
                    p3.m_2.W(
                        q3.p_2.j0(this.vocabulary),
                        TrimReferenceAlt.INSTANCE),
                    NotEmptyPredicate.INSTANCE)), "\n");
    VocabularyActivity vocabularyActivity = this.activity;
    // savedPost and saving are updated before the liveness check, so the activity's state is
    // settled even when its views will no longer be touched.
    vocabularyActivity.savedPost = strJoinToString$default;
    vocabularyActivity.saving = false;
    // A destroyed or finishing activity gets no view updates, toast or second finish call.
    if (!vocabularyActivity.isDestroyed() &&
        !this.activity.isFinishing()) {
      VocabularyActivity vocabularyActivity2 = this.activity;
      TextView textView = vocabularyActivity2.editPost;
      if (textView == null) {
        c3.f_2.L("editPost");
        throw null;
      }
      // The editor is overwritten with the normalized text, so the user sees exactly what was
      // stored rather than what they typed.
      textView.setText(vocabularyActivity2.savedPost);
      // Counters are refreshed after setText so they measure the normalized text.
      this.activity.updateCounters();
      Toast.makeText(this.activity, R.string.settings_saved, 0).show();
      // The activity finishes only after the toast has been queued, so the confirmation is still
      // requested when the screen closes.
      if (this.closeAfterSave) {
        this.activity.finish();
      }
    }
    return w2.h_2.a;
  }
}
