package app.setup;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

import c3.f_2;

public final class SettingsWriteLauncher {
    public static final s3.c0_2 launchSettingsWrite(SettingsWriteLauncher settingsWriteLauncher, i3.l_2 function1) {
        settingsWriteLauncher.getClass();
        // The previously pending job is passed to the new task, which then replaces it as the
        // pending job.
        s3.b0_2 pendingSettingsWrite = SetupActivity.pendingSettingsWrite;
        s3.c0_2 f = f_2.f(SetupActivity.settingsWriteScope, new SettingsSaveTask(pendingSettingsWrite, function1, null));
        SetupActivity.pendingSettingsWrite = f;
        return f;
    }
}
