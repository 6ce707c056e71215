/*
 * One click handler serving three VocabularyActivity buttons, chosen by action. Action 0 adds a
 * word, action 1 calls savePostProcessing(false), and any other value adds a replacement rule.
 * Both add paths return quietly unless the activity is ready and not saving. They trim input with
 * q3.p_2.B0 and report problems with setError on an EditText without changing any list. On success
 * the item is appended to the activity's list and the inputs are cleared. refreshSection then
 * redraws, and the change is persisted: words through saveWords, rules through runRequest with
 * saveRules.
 */
package app.vocabulary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.vocabulary.VocabularyActivity;

import app.di.AppModule;
import app.settings.PrefsRepository;
import vocabulary.VocabularyCallbacks;

import java.util.ArrayList;
import java.util.List;

public final class VocabularyClickListener implements View.OnClickListener {
  public final int action;
  public final VocabularyActivity activity;

  public VocabularyClickListener(VocabularyActivity vocabularyActivity, int i) {
    this.action = i;
    this.activity = vocabularyActivity;
  }

  @Override
  public final void onClick(View view) {
    int i;
    int i2 = this.action;
    // The duplicate message is the default; the replacement path may overwrite it with the limit
    // or invalid message before showing it.
    i = R.string.vocabulary_error_duplicate;
    VocabularyActivity vocabularyActivity = this.activity;
    int i3;
    switch (i2) {
      case 0:
        c3.f_2.k("this$0", vocabularyActivity);
        if (!vocabularyActivity.ready) {
          return;
        }
        if (!vocabularyActivity.saving) {
          EditText editText = vocabularyActivity.editWord;
          if (editText == null) {
            c3.f_2.L("editWord");
            throw null;
          }
          String string = q3.p_2.B0(editText.getText().toString()).toString();
          // Input that trims to nothing is ignored without an error.
          if (string.length() != 0) {
            EditText errorField;
            // A word holding a newline or a comma is refused with the separator message.
            if (!q3.p_2.X(string, '\n') &&
                !q3.p_2.X(string, ',')) {
              ArrayList arrayList = vocabularyActivity.words;
              // ArrayList.contains uses equals, so words are compared exactly: "Cat" is refused
              // only when "Cat" is already present, and "cat" is still accepted.
              if (!arrayList.contains(string)) {
                // The limit check measures the string that x2.m_2.s2 builds, with "\n" as
                // separator, from x2.m_2.u2 of the current words and the new one. A result of 601
                // characters shows the limit error and adds nothing.
                if (x2.m_2.s2(
                        x2.m_2.u2(arrayList, string), "\n", null, null, null, 62).length() <= 600) {
                  // The steps run in this order: add the word, clear the field, redraw the
                  // section, then save.
                  arrayList.add(string);
                  EditText editText2 = vocabularyActivity.editWord;
                  if (editText2 == null) {
                    c3.f_2.L("editWord");
                    throw null;
                  }
                  editText2.setText("");
                  vocabularyActivity.refreshSection();
                  vocabularyActivity.saveWords();
                  return;
                }
                errorField = vocabularyActivity.editWord;
                if (errorField == null) {
                  c3.f_2.L("editWord");
                  throw null;
                }
                i3 = R.string.vocabulary_error_limit;
                string = vocabularyActivity.getString(i3);
              } else {
                errorField = vocabularyActivity.editWord;
                if (errorField == null) {
                  c3.f_2.L("editWord");
                  throw null;
                }
                string = vocabularyActivity.getString(i);
              }
            } else {
              errorField = vocabularyActivity.editWord;
              if (errorField == null) {
                c3.f_2.L("editWord");
                throw null;
              }
              i3 = R.string.vocabulary_error_separator;
              string = vocabularyActivity.getString(i3);
            }
            errorField.setError(string);
            return;
          }
          return;
        }
        return;
      case 1:
        c3.f_2.k("this$0", vocabularyActivity);
        // This path calls savePostProcessing(false) without the ready and saving checks the add
        // paths make.
        vocabularyActivity.savePostProcessing(false);
        return;
      default:
        c3.f_2.k("this$0", vocabularyActivity);
        if (!vocabularyActivity.ready) {
          return;
        }
        if (!vocabularyActivity.saving) {
          EditText editText6 = vocabularyActivity.editFrom;
          if (editText6 == null) {
            c3.f_2.L("editFrom");
            throw null;
          }
          String string2 = q3.p_2.B0(editText6.getText().toString()).toString();
          EditText editText7 = vocabularyActivity.editTo;
          if (editText7 == null) {
            c3.f_2.L("editTo");
            throw null;
          }
          String string3 = q3.p_2.B0(editText7.getText().toString()).toString();
          Rule rule = new Rule(string2, string3);
          // Source and target are compared after trimming and exactly, so "cat" to "cat" is
          // refused here while "cat" to "Cat" goes on to validation.
          if (c3.f_2.d(rule.source, rule.target)) {
            EditText editText8 = vocabularyActivity.editTo;
            if (editText8 == null) {
              c3.f_2.L("editTo");
              throw null;
            }
            editText8.setError(vocabularyActivity.getString(R.string.dictionary_replacement_invalid));
            return;
          }
          ArrayList arrayList2 = vocabularyActivity.replacements;
          // The whole current list plus the candidate is validated, so existing rules count toward
          // the count and size limits, and the candidate is checked against their sources for
          // duplicates, case-folded.
          List listValidateRules = RuleValidationKt.validateRules(x2.m_2.u2(arrayList2, rule));
          if (!listValidateRules.isEmpty()) {
            // Ordinals 0, 1, 5 and 6 (INPUT_TOO_LONG, TOO_MANY_RULES, SOURCE_TOO_LONG and
            // TARGET_TOO_LONG) pick the limit message. Ordinal 7, DUPLICATE_SOURCE, keeps the
            // duplicate message, and every other kind picks the invalid message. Only the element
            // x2.m_2.o2 returns from the error list decides this.
            RuleErrorKind ruleErrorKind = ((ParseError) x2.m_2.o2(listValidateRules)).kind;
            int iOrdinal = ruleErrorKind.ordinal();
            if (iOrdinal != 0 && iOrdinal != 1 && iOrdinal != 5 && iOrdinal != 6) {
              if (iOrdinal != 7) {
                i = R.string.dictionary_replacement_invalid;
              }
            } else {
              i = R.string.dictionary_replacement_limit;
            }
            // Only EMPTY_TARGET marks the target field; every other kind, including
            // TARGET_TOO_LONG and invalid characters in the target, marks the source field.
            if (ruleErrorKind == RuleErrorKind.EMPTY_TARGET) {
              TextView textView = vocabularyActivity.editTo;
              if (textView == null) {
                c3.f_2.L("editTo");
                throw null;
              }
              textView.setError(vocabularyActivity.getString(i));
              return;
            }
            EditText editText9 = vocabularyActivity.editFrom;
            if (editText9 == null) {
              c3.f_2.L("editFrom");
              throw null;
            }
            editText9.setError(vocabularyActivity.getString(i));
            return;
          }
          // The rule joins the activity's list only after validation passes, so a refused rule
          // never reaches refreshSection or the save request.
          arrayList2.add(rule);
          EditText editText10 = vocabularyActivity.editFrom;
          if (editText10 == null) {
            c3.f_2.L("editFrom");
            throw null;
          }
          editText10.setText("");
          EditText editText11 = vocabularyActivity.editTo;
          if (editText11 == null) {
            c3.f_2.L("editTo");
            throw null;
          }
          editText11.setText("");
          vocabularyActivity.refreshSection();
          // The list passed to saveRules is computed with x2.m_2.z2 and the repository is fetched
          // now, outside the lambda, so the request uses the values from this click.
          List listZ2 = x2.m_2.z2(arrayList2);
          PrefsRepository prefsRepository = AppModule.getPrefsRepository();
          vocabularyActivity.runRequest(
              c -> SaveRulesContinuationKt.saveRules(
                  prefsRepository, listZ2, (kotlin.coroutines.Continuation) c),
              VocabularyCallbacks.onSaved,
              VocabularyCallbacks.onFailed);
          return;
        }
        return;
    }
  }
}
