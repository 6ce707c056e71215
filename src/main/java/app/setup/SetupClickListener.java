/*
 * Routes clicks from the setup screen's buttons to static handlers on SetupActivity, chosen by the
 * id fixed at construction. The clicked view is forwarded unchanged, and nothing is kept besides
 * the id and the activity.
 */
package app.setup;

import android.view.View;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

public final class SetupClickListener implements View.OnClickListener {
    /**
     * Matched against 0 to 11; any other value, including a negative one, reaches the OpenRouter
     * help handler.
     */
    public final int id;
    public final SetupActivity activity;

    public SetupClickListener(SetupActivity setupActivity, int i) {
        this.id = i;
        this.activity = setupActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // The activity goes first in every call because the handlers are static methods on
        // SetupActivity.
        SetupActivity setupActivity = this.activity;
        switch (i) {
            case 0:
                SetupActivity.onEnableKeyboardClicked(setupActivity, view);
                return;
            case 1:
                SetupActivity.onSwitchKeyboardClicked(setupActivity, view);
                return;
            case 2:
                SetupActivity.onMicrophoneClicked(setupActivity, view);
                return;
            case 3:
                SetupActivity.onSaveClicked(setupActivity, view);
                return;
            case 4:
                SetupActivity.onTestClicked(setupActivity, view);
                return;
            case 5:
                SetupActivity.onAdvancedClicked(setupActivity, view);
                return;
            case 6:
                SetupActivity.onUpdatesClicked(setupActivity, view);
                return;
            case 7:
                SetupActivity.onPrivacyClicked(setupActivity, view);
                return;
            case 8:
                SetupActivity.onShareLogsClicked(setupActivity, view);
                return;
            case 9:
                SetupActivity.onClearLogsClicked(setupActivity, view);
                return;
            case 10:
                SetupActivity.onResetPromptClicked(setupActivity, view);
                return;
            case 11:
                SetupActivity.onApiKeyHelpClicked(setupActivity, view);
                return;
            // A wrong id at construction lands here silently instead of failing.
            default:
                SetupActivity.onOpenRouterHelpClicked(setupActivity, view);
                return;
        }
    }
}
