/*
 * Handles two AdvancedSettingsActivity buttons chosen by id. Id 0 builds a list of candidate
 * settings intents and starts them one by one until one opens, showing a hint toast when none
 * does. Any other id passes a fixed help address to m_2.Z0.
 */
package app.setup;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lantarix.voicekeyboard.R;
import com.lantarix.voicekeyboard.feature.setup.AdvancedSettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import c3.f_2;

public final class AdvancedSettingsClickListener implements View.OnClickListener {
    public final int id;
    public final AdvancedSettingsActivity activity;

    public AdvancedSettingsClickListener(AdvancedSettingsActivity advancedSettingsActivity, int i) {
        this.id = i;
        this.activity = advancedSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        Object obj;
        int i = this.id;
        AdvancedSettingsActivity advancedSettingsActivity = this.activity;
        switch (i) {
            case 0:
                f_2.k("this$0", advancedSettingsActivity);
                ArrayList arrayList;
                // Two explicit components in the system settings package; a device lacking either
                // activity makes startActivity throw, and the loop moves on to the next candidate.
                Intent componentName = new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.LanguageSettings"));
                Intent componentName2 = new Intent().setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$LanguageAndInputSettingsActivity"));
                List intents = androidx.emoji2.text.m_2.F0(new Intent[]{componentName, componentName2});
                // Action-based intent, resolved by the system rather than by component name.
                Intent intent = new Intent("android.settings.VOICE_INPUT_SETTINGS");
                // On Android 12 (S) and newer the voice intent is joined through u2; on older
                // releases it goes through E0 and v2. Either way arrayList holds the candidates
                // the loop tries.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    arrayList = x2.m_2.u2(intents, intent);
                } else {
                    arrayList = x2.m_2.v2(intents, androidx.emoji2.text.m_2.E0(intent));
                }
                // Try each settings screen until one opens.
                if (!arrayList.isEmpty()) {
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Intent intent3 = (Intent) it.next();
                        try {
                            // Any Throwable from startActivity is caught, so one missing screen
                            // does not end the loop.
                            advancedSettingsActivity.startActivity(intent3);
                            obj = Boolean.TRUE;
                        } catch (Throwable th) {
                            obj = androidx.emoji2.text.m_2.Q(th);
                        }
                        Boolean bool = Boolean.FALSE;
                        // A failure result counts as false, so the loop continues with the next
                        // intent.
                        if (obj instanceof kotlin.Result.Failure) {
                            obj = bool;
                        }
                        // The first intent that starts returns at once; the candidates after it
                        // are never launched.
                        if (((Boolean) obj).booleanValue()) {
                            return;
                        }
                    }
                }
                // Reached when the list is empty or no startActivity call succeeded; the hint
                // string is shown for a long duration instead.
                Toast.makeText(advancedSettingsActivity, R.string.recognition_select_hint, Toast.LENGTH_LONG).show();
                return;
            // Every id other than 0 lands here.
            default:
                f_2.k("this$0", advancedSettingsActivity);
                androidx.emoji2.text.m_2.Z0(advancedSettingsActivity, "https://app.example/voice-keyboard#voice-input-for-other-apps");
                return;
        }
    }
}
