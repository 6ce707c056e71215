/*
 * RecyclerView adapter that lists VocabularyEntry items, each either a WordEntry or a
 * ReplacementEntry. It is also the Function1 that each row's delete button reaches through the
 * ArgumentForwarder built in j. Given a position, it hands the entry found there to the
 * CallbackFunction listener. items is a public mutable field that starts as x2.o_2.d, and c()
 * reports its size.
 */
package app.vocabulary;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarix.voicekeyboard.R;

import app.flow.ArgumentForwarder;

import d1.l0_2;
import d1.l1_2;

import java.util.List;

import app.dictation.CallbackFunction;

public final class VocabularyAdapter extends l0_2 implements kotlin.jvm.functions.Function1 {
  public List items;
  public final kotlin.jvm.functions.Function1 listener;

  public VocabularyAdapter(CallbackFunction callbackFunction) {
    this.listener = callbackFunction;
    this.items = x2.o_2.d;
  }

  /** Passes the entry at this position to the listener (the row's delete button). */
  @Override
  public final Object invoke(Object position) {
    // The position is looked up in items when the click arrives; an index outside the current list
    // makes List.get throw IndexOutOfBoundsException.
    return this.listener.invoke(this.items.get(((Number) position).intValue()));
  }

  @Override
  public final int c() {
    return this.items.size();
  }

  @Override
  public final void i(l1_2 l1_2Var, int i) {
    WordViewHolder wordViewHolder = (WordViewHolder) l1_2Var;
    VocabularyEntry vocabularyEntry = (VocabularyEntry) this.items.get(i);
    c3.f_2.k("entry", vocabularyEntry);
    boolean z = vocabularyEntry instanceof ReplacementEntry;
    // Replacements and words get different text-direction values, set again on every bind because
    // holders are reused across entries.
    int i2 = z ? 3 : 5;
    TextView textView = wordViewHolder.textView;
    textView.setTextDirection(i2);
    d0.b_2 b_2VarG = d0.b_2.g;
    String string = null;
    // Words are shown as they are. Each half of a rule goes through the same d0.b_2.g call before
    // the two are joined with an arrow.
    if (vocabularyEntry instanceof WordEntry) {
      string = ((WordEntry) vocabularyEntry).value;
    } else {
      // Any VocabularyEntry other than these two kinds throws androidx.fragment.app.r_2.
      if (!z) {
        throw new androidx.fragment.app.r_2();
      }
      Rule rule = ((ReplacementEntry) vocabularyEntry).value;
      String str = rule.source;
      String string2 = str == null ? null : b_2VarG.c(str, b_2VarG.c).toString();
      String str2 = rule.target;
      string = string2 + " → " + (str2 == null ? null : b_2VarG.c(str2, b_2VarG.c).toString());
    }
    textView.setText(string);
    // Both maxLines and ellipsize are set on every bind, so a recycled row that last showed a
    // four-line replacement gets unlimited lines and no ellipsis back when it shows a word.
    textView.setMaxLines(z ? 4 : Integer.MAX_VALUE);
    textView.setEllipsize(z ? TextUtils.TruncateAt.END : null);
    ImageButton imageButton = wordViewHolder.deleteButton;
    // The delete button's content description follows the entry kind, so accessibility services
    // announce removing a replacement or deleting a word.
    imageButton.setContentDescription(imageButton.getContext().getString(z ? R.string.dictionary_remove_replacement : R.string.vocabulary_delete_cd));
  }

  @Override
  public final l1_2 j(RecyclerView recyclerView, int i) {
    c3.f_2.k("parent", recyclerView);
    View viewInflate =
        LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_vocabulary_word, recyclerView, false);
    c3.f_2.h(viewInflate);
    return new WordViewHolder(
        viewInflate,
        new ArgumentForwarder(8, this));
  }
}
