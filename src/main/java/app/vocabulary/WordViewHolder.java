/*
 * Row holder for the item_vocabulary_word layout: it finds the text view and the delete button
 * once, when the row is created, and wires the button at that point. The same click listener
 * therefore serves every entry the holder is later bound to, while VocabularyAdapter resets the
 * text and content description on each bind.
 */
package app.vocabulary;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantarix.voicekeyboard.R;

import app.flow.ArgumentForwarder;

import d1.l1_2;

import app.dictation.DictationClickListener;

public final class WordViewHolder extends l1_2 {
  public static final int VIEW_TYPE = 0;
  public final TextView textView;
  public final ImageButton deleteButton;

  public WordViewHolder(View view, ArgumentForwarder positionHandler) {
    super(view);
    // c3.f_2.j checks each findViewById result, so a layout lacking either id fails when the
    // holder is created instead of on first bind.
    View viewFindViewById = view.findViewById(R.id.txtVocabularyItem);
    c3.f_2.j("findViewById(...)", viewFindViewById);
    this.textView = (TextView) viewFindViewById;
    View viewFindViewById2 = view.findViewById(R.id.btnVocabularyDelete);
    c3.f_2.j("findViewById(...)", viewFindViewById2);
    ImageButton imageButton = (ImageButton) viewFindViewById2;
    this.deleteButton = imageButton;
    // Delete clicks go to DictationClickListener with code 6 and the position handler passed in by
    // the adapter.
    DictationClickListener dictationClickListener =
        new DictationClickListener(this, 6, positionHandler);
    imageButton.setOnClickListener(dictationClickListener);
  }
}
