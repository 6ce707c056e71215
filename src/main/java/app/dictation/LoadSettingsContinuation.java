package app.dictation;

import app.settings.ModelConfig;
import app.settings.Settings;
import app.settings.ToggleStates;

/**
 * Saved state for one suspended run of DictationOrchestrator.awaitSettingsSnapshot. The public fields carry
 * values between resumptions.
 */
public final class LoadSettingsContinuation extends c3.c_2 {
    public CaptureOrchestrator current;
    public Settings settings;
    public ModelConfig modelConfig;
    public ToggleStates toggleStates;
    public String text;
    public long timestamp;
    public Object result;
    public int label;
    public final CaptureOrchestrator orchestrator;

    public LoadSettingsContinuation(CaptureOrchestrator dictationOrchestrator, a3.e_2 continuation) {
        super(continuation);
        this.orchestrator = dictationOrchestrator;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // The top bit of label is set before awaitSettingsSnapshot is re-entered with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.orchestrator.awaitSettingsSnapshot(this);
    }
}
