package com.lantarix.voicekeyboard.feature.postprocessing;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.datastore.preferences.core.PreferencesKt;

import com.lantarix.voicekeyboard.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.postprocess.CheckedChangeDispatcher;
import app.postprocess.PostProcessingFormKt;
import app.postprocess.PostProcessingTextWatcher;
import app.postprocess.SettingsWriteKt;
import app.preferences.TaskRunner;
import app.settings.SetTerminalVisible;
import app.settings.ModelConfig;
import app.settings.ModelSuggestion;
import app.settings.Preset;
import app.settings.PresetSnapshotWriter;
import app.settings.SetContextEnabled;
import app.settings.SetPostprocessingEnabled;
import app.settings.SettingsStore;
import app.settings.SpeechLanguages;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * Post-processing settings (the pp_ keys): the three options (post-processing, terminal, context)
 * written one key at a time as they are toggled, and the provider form (provider, API key,
 * endpoint, model, temperature, the four prompts, translation language and model) written as one
 * snapshot by Save. Writes go one after another through {@link SettingsWriteKt} on
 * {@link #settingsWriteScope}. Also opened from the keyboard's text actions (TextActionRunner).
 */
public final class PostProcessingActivity extends AppCompatActivity {
    public static final SettingsWriteKt Companion = new SettingsWriteKt();

    /**
     * Shared by all instances and never cancelled, so a write outlives the screen that started it.
     */
    public static final CoroutineScope settingsWriteScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

    /**
     * The last queued settings write; the next write and the form load wait for it.
     */
    public static Deferred pendingSettingsWrite;

    /**
     * Stored provider values, in the order of the provider names (TaskRunner kind 6).
     */
    private static final List<String> PROVIDERS = Arrays.asList("openai", "claude");

    /**
     * Chat-completion services for the preset spinner; position 0 is the custom entry, so position
     * n stands for PRESETS[n - 1]. The model is left to the suggestions the service lists.
     */
    private static final List<Preset> PRESETS = Collections.unmodifiableList(Arrays.asList(
            new Preset("Claude", "https://api.anthropic.com/v1", "", "claude"),
            new Preset("OpenAI", "https://api.openai.com/v1", "", "openai"),
            new Preset("OpenRouter", "https://openrouter.ai/api/v1", "", "openai"),
            new Preset("Groq", "https://api.groq.com/openai/v1", "", "openai")));

    /**
     * Cancelled in onDestroy, so no load touches the views of a destroyed screen.
     */
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public View txtEndpointWarning;

    private CompoundButton switchEnabled;
    private CompoundButton switchTerminal;
    private CompoundButton switchContext;
    private Spinner spinnerPreset;
    private Spinner spinnerProvider;
    private EditText editApiKey;
    private EditText editEndpoint;
    private AutoCompleteTextView editModel;
    private EditText editTemperature;
    private EditText editPromptFix;
    private EditText editPromptShorten;
    private EditText editPromptEmoji;
    private EditText editPromptSuffix;
    private EditText editTranslateLang;
    private AutoCompleteTextView editTranslateModel;

    /**
     * Preset spinner position set from code, which the preset listener skips once; -1 when none.
     */
    private int presetPosSetByCode = -1;
    /**
     * The stored temperature, kept when the field does not hold a number.
     */
    private float temperature = 0.3f;
    private boolean optionsBound;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(androidx.emoji2.text.m_2.g(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_processing);
        switchEnabled = findViewById(R.id.switchPpEnabled);
        switchTerminal = findViewById(R.id.switchPpTerminal);
        switchContext = findViewById(R.id.switchPpContext);
        spinnerPreset = findViewById(R.id.spinnerPpPreset);
        spinnerProvider = findViewById(R.id.spinnerPpProvider);
        editApiKey = findViewById(R.id.editPpApiKey);
        editEndpoint = findViewById(R.id.editPpEndpoint);
        txtEndpointWarning = findViewById(R.id.txtPpEndpointWarning);
        editModel = findViewById(R.id.editPpModel);
        editTemperature = findViewById(R.id.editPpTemperature);
        editPromptFix = findViewById(R.id.editPpPromptFix);
        editPromptShorten = findViewById(R.id.editPpPromptShorten);
        editPromptEmoji = findViewById(R.id.editPpPromptEmoji);
        editPromptSuffix = findViewById(R.id.editPpPromptSuffix);
        editTranslateLang = findViewById(R.id.editPpTranslateLang);
        editTranslateModel = findViewById(R.id.editPpTranslateModel);

        spinnerProvider.setAdapter(textAdapter((List<String>) new TaskRunner(6, this).invoke()));
        bindPresetSpinner();
        editModel.addTextChangedListener(new PostProcessingTextWatcher(0, this));
        editEndpoint.addTextChangedListener(new PostProcessingTextWatcher(1, this));
        findViewById(R.id.btnPpFetchModels).setOnClickListener(view -> fetchModels());
        findViewById(R.id.btnPpSave).setOnClickListener(view -> save());
        launch((s, c) -> PostProcessingFormKt.loadPostProcessingForm(this, c));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoroutineScopeKt.cancel(scope, null);
    }

    private Job launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    private ArrayAdapter<String> textAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void bindPresetSpinner() {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.pp_preset_custom));
        for (Preset preset : PRESETS) {
            names.add(preset.name);
        }
        spinnerPreset.setAdapter(textAdapter(names));
        spinnerPreset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == presetPosSetByCode) {
                    presetPosSetByCode = -1;
                    return;
                }
                if (position <= 0) {
                    return;
                }
                // A chosen service fills its endpoint and provider; the endpoint watcher then finds
                // the same preset again.
                Preset preset = PRESETS.get(position - 1);
                spinnerProvider.setSelection(Math.max(PROVIDERS.indexOf(preset.provider), 0));
                editEndpoint.setText(preset.endpoint);
                if (!preset.model.isEmpty()) {
                    editModel.setText(preset.model);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Selects the preset whose endpoint the endpoint field holds, or the custom entry.
     */
    public final void updatePresetSelection() {
        int position = SpeechLanguages.indexOfEndpoint(editEndpoint.getText().toString(), PRESETS) + 1;
        if (spinnerPreset.getSelectedItemPosition() != position) {
            presetPosSetByCode = position;
            spinnerPreset.setSelection(position);
        }
    }

    /**
     * A blank translation model means the main model, which the hint names.
     */
    public final void updateTranslateModelHint() {
        String model = editModel.getText().toString().trim();
        editTranslateModel.setHint(model.isEmpty() ? getString(R.string.pp_translate_model_hint)
                : getString(R.string.pp_translate_model_hint_same, model));
    }

    /**
     * Shows the stored settings; the option listeners are attached after the first fill, so showing
     * the stored values writes nothing.
     */
    public final void showSettings(ModelConfig config) {
        switchEnabled.setChecked(config.enabled);
        switchTerminal.setChecked(config.terminalVisible);
        switchContext.setChecked(config.contextEnabled);
        spinnerProvider.setSelection(Math.max(PROVIDERS.indexOf(config.provider), 0));
        editApiKey.setText(config.apiKey);
        editEndpoint.setText(config.endpoint);
        editModel.setText(config.model);
        temperature = config.temperature;
        editTemperature.setText(String.valueOf(config.temperature));
        editPromptFix.setText(config.promptFix);
        editPromptShorten.setText(config.promptShorten);
        editPromptEmoji.setText(config.promptEmoji);
        editPromptSuffix.setText(config.promptSuffix);
        editTranslateLang.setText(config.translateLang);
        editTranslateModel.setText(config.translateModel);
        updateTranslateModelHint();
        if (!optionsBound) {
            optionsBound = true;
            switchEnabled.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
            switchTerminal.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
            switchContext.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
        }
    }

    /**
     * The settings as the form shows them.
     */
    public final ModelConfig formConfig() {
        float value = temperature;
        try {
            value = Float.parseFloat(editTemperature.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Not a number: the stored temperature stays.
        }
        return new ModelConfig(switchEnabled.isChecked(), PROVIDERS.get(Math.max(spinnerProvider.getSelectedItemPosition(), 0)),
                text(editApiKey), text(editEndpoint), text(editModel), value,
                editPromptFix.getText().toString(), editPromptShorten.getText().toString(),
                editPromptEmoji.getText().toString(), editPromptSuffix.getText().toString(),
                text(editTranslateLang), text(editTranslateModel), switchTerminal.isChecked(), switchContext.isChecked());
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    private void save() {
        ModelConfig config = formConfig();
        temperature = config.temperature;
        Deferred saved = write(new PresetSnapshotWriter(config, null));
        launch((s, c) -> PostProcessingFormKt.reportSave(this, saved, c));
    }

    /**
     * Queues one DataStore edit block after the pending write.
     */
    private Deferred write(Function2 block) {
        Context context = getApplicationContext();
        return SettingsWriteKt.chainSettingsWrite(Companion, c -> PreferencesKt.edit(SettingsStore.getStore(context), block, (Continuation) c));
    }

    private void fetchModels() {
        ModelConfig config = formConfig();
        launch((s, c) -> PostProcessingFormKt.loadModelSuggestions(this, config, c));
    }

    /**
     * Offers the listed model ids in both model fields.
     */
    public final void showModelSuggestions(List<ModelSuggestion> models) {
        List<String> ids = new ArrayList<>();
        for (ModelSuggestion model : models) {
            ids.add(model.id);
        }
        editModel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ids));
        editTranslateModel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ids));
        Toast.makeText(this, getString(R.string.pp_models_loaded, ids.size()), Toast.LENGTH_SHORT).show();
        if (!ids.isEmpty() && editModel.getWindowToken() != null) {
            editModel.showDropDown();
        }
    }

    public final void showModelsFailed(String message) {
        Toast.makeText(this, getString(R.string.pp_models_failed, message), Toast.LENGTH_LONG).show();
    }

    public static void onPostprocessingEnabledToggled(PostProcessingActivity activity, CompoundButton button, boolean checked) {
        activity.write(new SetPostprocessingEnabled(checked, null));
    }

    public static void onTerminalVisibleToggled(PostProcessingActivity activity, CompoundButton button, boolean checked) {
        activity.write(new SetTerminalVisible(checked, null));
    }

    public static void onContextEnabledToggled(PostProcessingActivity activity, CompoundButton button, boolean checked) {
        activity.write(new SetContextEnabled(checked, null));
    }
}
