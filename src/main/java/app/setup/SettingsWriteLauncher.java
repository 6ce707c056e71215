/*
 * Chains settings writes: each call hands the previously pending Deferred and the write function
 * to a new SettingsSaveTask through f_2.f on SetupActivity.settingsWriteScope. It then stores the
 * new Deferred as pending and returns it.
 */
package app.setup;

import com.lantarix.voicekeyboard.feature.setup.SetupActivity;

import c3.f_2;

public final class SettingsWriteLauncher {
    public static final kotlinx.coroutines.Deferred launchSettingsWrite(SettingsWriteLauncher settingsWriteLauncher, kotlin.jvm.functions.Function1 function1) {
        settingsWriteLauncher.getClass();
        kotlinx.coroutines.Deferred pendingSettingsWrite = SetupActivity.pendingSettingsWrite;
        kotlinx.coroutines.Deferred f = f_2.f(SetupActivity.settingsWriteScope, (scope, cont) -> new SettingsSaveTask(pendingSettingsWrite, function1).run((kotlin.coroutines.Continuation) cont));
        SetupActivity.pendingSettingsWrite = f;
        return f;
    }
}
