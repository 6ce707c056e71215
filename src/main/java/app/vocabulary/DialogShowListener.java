/*
 * When the vocabulary dialog appears, this listener enables its positive button only if the
 * activity's editPost text is within the size limit. It also hands that button's clicks to
 * DictationClickListener, with code 5, the dialog and the activity.
 */
package app.vocabulary;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

import app.dictation.DictationClickListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final androidx.appcompat.app.AlertDialog dialog;
  public final VocabularyActivity activity;

  public DialogShowListener(androidx.appcompat.app.AlertDialog alertDialog, VocabularyActivity vocabularyActivity) {
    this.dialog = alertDialog;
    this.activity = vocabularyActivity;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    androidx.appcompat.app.AlertDialog alertDialog = this.dialog;
    c3.f_2.k("$dialog", alertDialog);
    VocabularyActivity vocabularyActivity = this.activity;
    c3.f_2.k("this$0", vocabularyActivity);
    // Dialog buttons exist only once the dialog has been shown, which is why this wiring runs in
    // onShow rather than when the dialog is built.
    View button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    EditText editText = vocabularyActivity.editPost;
    // editPost must already be assigned on the activity; the null branch passes the field name to
    // c3.f_2.L and goes no further.
    if (editText == null) {
      c3.f_2.L("editPost");
      throw null;
    }
    // Text of exactly 20000 characters leaves the button enabled; 20001 characters disable it.
    button.setEnabled(editText.getText().length() <= 20000);
    // Setting the listener on the button itself replaces the dialog's default handler, so a
    // positive click no longer dismisses the dialog by itself.
    button.setOnClickListener(new DictationClickListener(alertDialog, 5, vocabularyActivity));
  }
}
