/*
 * Reacts to edits in two SetupActivity text fields by id. For id 0, the endpoint text drives the
 * insecure-HTTP warning, opens the recognition details when the warning shows, refreshes the
 * OpenRouter help and moves the preset spinner to the matching position. It marks that spinner
 * move so that SetupSpinnerSelectedListener ignores it. Any other id only refreshes the help.
 */
package app.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsSpinner;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

import java.util.List;

import app.settings.SpeechLanguages;
import c3.f_2;
import dns.UrlUtils;

public final class SetupTextWatcher implements TextWatcher {
    /**
     * 0 selects the endpoint handling; every other value only refreshes the help.
     */
    public final int id;
    public final SetupActivity activity;

    public SetupTextWatcher(SetupActivity setupActivity, int i) {
        this.id = i;
        this.activity = setupActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str;
        int i = this.id;
        SetupActivity setupActivity = this.activity;
        switch (i) {
            case 0:
                View view = setupActivity.txtEndpointWarning;
                if (view != null) {
                    String str2 = "";
                    String str3;
                    // A null editable, or a null string from it, is treated as empty text.
                    if (editable == null || (str3 = editable.toString()) == null) {
                        str3 = "";
                    }
                    boolean isInsecureRemoteHttp = UrlUtils.isInsecureRemoteHttp(str3);
                    int i2 = View.GONE;
                    if (isInsecureRemoteHttp) {
                        i2 = View.VISIBLE;
                    }
                    view.setVisibility(i2);
                    View view2 = setupActivity.txtEndpointWarning;
                    if (view2 != null) {
                        // Visibility is read back from the view, so the section opens exactly when
                        // the warning shows; hiding the warning never collapses the section.
                        if (view2.getVisibility() == View.VISIBLE) {
                            SettingsSections settingsSections = setupActivity.sections;
                            if (settingsSections != null) {
                                settingsSections.setSectionExpanded(R.id.btnRecognitionDetails, true);
                            } else {
                                f_2.L("sections");
                                throw null;
                            }
                        }
                        // Called on every endpoint edit, as for the other id.
                        setupActivity.updateOpenRouterHelp();
                        List list = SpeechLanguages.presets;
                        if (editable == null || (str = editable.toString()) == null) {
                            str = str2;
                        }
                        // Keep the preset spinner in step with the typed endpoint.
                        int a = SpeechLanguages.indexOfEndpoint(str, list) + 1;
                        AbsSpinner spinner = setupActivity.spinnerSttPreset;
                        if (spinner != null) {
                            // The spinner is moved only when the position differs, so an endpoint
                            // that already matches triggers no new selection.
                            if (spinner.getSelectedItemPosition() != a) {
                                // Set before setSelection, so whenever the selection callback runs
                                // it finds the marker and skips filling endpoint and model.
                                setupActivity.presetPosSetByCode = a;
                                AbsSpinner spinner2 = setupActivity.spinnerSttPreset;
                                if (spinner2 != null) {
                                    // false turns off the selection animation for this change from
                                    // code.
                                    spinner2.setSelection(a, false);
                                    return;
                                } else {
                                    f_2.L("spinnerSttPreset");
                                    throw null;
                                }
                            } else {
                                return;
                            }
                        } else {
                            f_2.L("spinnerSttPreset");
                            throw null;
                        }
                    } else {
                        f_2.L("txtEndpointWarning");
                        throw null;
                    }
                } else {
                    f_2.L("txtEndpointWarning");
                    throw null;
                }
            default:
                // Ids other than 0 only refresh the OpenRouter help.
                setupActivity.updateOpenRouterHelp();
                return;
        }
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
