/*
 * Reacts to edits in two ways chosen by kind: kinds 0 and 1 act once a change is complete, in
 * afterTextChanged, on a PostProcessingActivity, and any other kind acts in onTextChanged on a
 * TextActionsPanel. target is cast to the type the kind needs only when the matching callback
 * runs. So a kind paired with the wrong object fails with ClassCastException on the first edit,
 * not at construction. beforeTextChanged does nothing for any kind.
 */
package app.postprocess;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lantarix.voicekeyboard.feature.postprocessing.PostProcessingActivity;

import app.dictation.TextActionsPanel;
import c3.f_2;
import dns.UrlUtils;
import q3.p_2;

/**
 * TextWatcher chosen by [kind]: kind 0 refreshes the translate model hint of the
 * [PostProcessingActivity], kind 1 also toggles the endpoint warning and refreshes the preset
 * selection, any other kind enables the [TextActionsPanel]'s button only while the text is not blank.
 */
public final class PostProcessingTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public PostProcessingTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

            @Override
            public final void afterTextChanged(Editable editable) {
                switch (kind) {
                    case 0:
                        ((PostProcessingActivity) target).updateTranslateModelHint();
                        return;
                    case 1:
                        PostProcessingActivity receiver = ((PostProcessingActivity) target);
                        View warning = receiver.txtEndpointWarning;
                        // A missing warning view is reported to f_2.L under the field's name, and
                        // if that returns, throw null raises a NullPointerException before any
                        // refresh runs.
                        if (warning == null) {
                            f_2.L("txtEndpointWarning");
                            throw null;
                        }
                        String text;
                        // A null editable, or a null string from it, is checked as the empty
                        // string, so the URL test always gets a non-null argument.
                        if (editable == null || (text = editable.toString()) == null) {
                            text = "";
                        }
                        // GONE, unlike INVISIBLE, also frees the warning's layout space when the
                        // address is not flagged.
                        warning.setVisibility(UrlUtils.isInsecureRemoteHttp(text) ? View.VISIBLE : View.GONE);
                        // Both refreshes run after the warning and on every edit, whatever the
                        // warning outcome.
                        receiver.updatePresetSelection();
                        receiver.updateTranslateModelHint();
                        return;
                    // Other kinds handle their edits in onTextChanged, so nothing is left to do
                    // here.
                    default:
                        return;
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                switch (kind) {
                    case 0:
                    case 1:
                        return;
                    default:
                        android.view.View previewButton = ((TextActionsPanel) target).previewButton;
                        // A panel without a preview button ignores the edit.
                        if (previewButton != null) {
                            // A null sequence disables the button, and so does any text for which
                            // p_2.g0 holds.
                            previewButton.setEnabled((charSequence == null || p_2.g0(charSequence)) ? false : true);
                            return;
                        }
                        return;
                }
            }
}
