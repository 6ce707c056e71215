/*
 * A dialog click listener whose action depends on kind: kind 0 resets an UpdateChecker through
 * clearState, and any other kind finishes a VocabularyActivity. The target must match the kind, or
 * the cast fails with a ClassCastException.
 */
package app.update;

import android.content.DialogInterface;

import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

public final class SwitchClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(int n, Object obj) {
        this.kind = n;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                UpdateChecker updateChecker = (UpdateChecker) obj;
                c3.f_2.k("this$0", updateChecker);
                updateChecker.clearState(null);
                return;
            default:
                VocabularyActivity vocabularyActivity = (VocabularyActivity) obj;
                c3.f_2.k("this$0", vocabularyActivity);
                vocabularyActivity.finish();
                return;
        }
    }
}
