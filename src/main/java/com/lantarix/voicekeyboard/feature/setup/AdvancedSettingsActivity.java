package com.lantarix.voicekeyboard.feature.setup;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarix.voicekeyboard.R;

import app.settings.AdvancedOptionsStore;
import app.setup.AdvancedSettingsCheckListener;
import app.setup.AdvancedSettingsClickListener;
import app.setup.PermissionResultTask;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Advanced options kept in the advanced_options SharedPreferences: quick correction, text actions,
 * compact terminal and the recognition service for other apps. The four switches write through
 * {@link AdvancedSettingsCheckListener} (ids 0 to 3); the two buttons open the system voice-input
 * settings and the help page ({@link AdvancedSettingsClickListener} ids 0 and 1).
 */
public final class AdvancedSettingsActivity extends AppCompatActivity {
    /**
     * The request code app/setup/MicPermissionHelper asks for the microphone with.
     */
    public static final int REQUEST_CODE = 100;

    public AdvancedOptionsStore options;

    /**
     * Cancelled in onDestroy; the permission tasks run here.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(androidx.emoji2.text.m_2.g(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_settings);
        options = new AdvancedOptionsStore(this);

        // Switches in the order of AdvancedSettingsCheckListener's ids; recognition is the default.
        int[] switches = {R.id.switchQuickCorrection, R.id.switchTextActions, R.id.switchCompactTerminal, R.id.switchRecognition};
        String[] keys = {"quick_correction_enabled", "text_actions_enabled", "compact_terminal", "recognition_enabled"};
        for (int i = 0; i < switches.length; i++) {
            CompoundButton button = findViewById(switches[i]);
            // Set before the listener is attached, so showing the stored value writes nothing.
            button.setChecked(options.prefs.getBoolean(keys[i], false));
            button.setOnCheckedChangeListener(new AdvancedSettingsCheckListener(this, i));
        }
        findViewById(R.id.btnVoiceInputSettings).setOnClickListener(new AdvancedSettingsClickListener(this, 0));
        findViewById(R.id.btnVoiceInputHelp).setOnClickListener(new AdvancedSettingsClickListener(this, 1));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> new PermissionResultTask(this, grantResults).invoke((Continuation) c));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(scope, null);
    }
}
