/*
 * Maps silence-pause slider progress to milliseconds and always refreshes the label. It saves the
 * value through a chained settings write only for user changes made after preferences have loaded
 * and while keyboard options are not being bound.
 */
package app.setup;

import android.widget.SeekBar;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

import app.settings.PrefsRepository;
import c3.f_2;

public final class SetupSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SetupActivity activity;

    public SetupSeekBarListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        f_2.k("seekBar", seekBar);
        // Progress 0..27 maps to 300..3000 ms in steps of 100 ms.
        int p = f_2.p(i, 0, 27) * 100 + 300;
        SetupActivity setupActivity = this.activity;
        setupActivity.updateSilencePauseLabel(p);
        // z is true only for a user move, so a setProgress from code while loading does not write
        // back the value just read.
        if (z && !setupActivity.bindingKeyboardOptions && setupActivity.preferencesLoaded) {
            PrefsRepository preferenceStore = setupActivity.getPreferenceStore();
            SettingsWriteLauncher companion = SetupActivity.Companion;
            // Goes through launchSettingsWrite, which hands the pending write to the new
            // SetIntPrefCoroutine.
            SettingsWriteLauncher.launchSettingsWrite(companion, cont -> new SetIntPrefCoroutine(preferenceStore, p).run((kotlin.coroutines.Continuation) cont));
        }
    }

    /**
     * Touch start and stop store nothing; saving happens on each progress change.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        f_2.k("seekBar", seekBar);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        f_2.k("seekBar", seekBar);
    }
}
