package app.settings;

import coroutines.Continuation;
import coroutinesimpl.SuspendLambda;
import app.functions.BinaryFunction;
import lang.Unit;
import app.preferences.PreferencesHolder;

/**
 * Copies every post-processing field of a ModelConfig into its PP_ preference key.
 */
public final class PresetSnapshotWriter extends SuspendLambda implements BinaryFunction {
   public Object L$0;
   public final ModelConfig preset;

   public PresetSnapshotWriter(ModelConfig preset, Continuation completion) {
      super(2, completion);
      this.preset = preset;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      PresetSnapshotWriter writer = (PresetSnapshotWriter)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      PresetSnapshotWriter writer = new PresetSnapshotWriter(this.preset, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      PreferencesHolder preferences = (PreferencesHolder)this.L$0;
      ModelConfig preset = this.preset;
      preferences.set(PreferenceKeys.PP_ENABLED, preset.ppEnabled);
      preferences.set(PreferenceKeys.PP_PROVIDER, preset.ppProvider);
      preferences.set(PreferenceKeys.PP_API_KEY, preset.ppApiKey);
      preferences.set(PreferenceKeys.PP_ENDPOINT, preset.ppEndpoint);
      preferences.set(PreferenceKeys.PP_MODEL, preset.ppModel);
      // The temperature is stored boxed as a Float; the other fields are passed as they are.
      preferences.set(PreferenceKeys.PP_TEMPERATURE, Float.valueOf(preset.ppTemperature));
      preferences.set(PreferenceKeys.PP_PROMPT_FIX, preset.ppPromptFix);
      preferences.set(PreferenceKeys.PP_PROMPT_SHORTEN, preset.ppPromptShorten);
      preferences.set(PreferenceKeys.PP_PROMPT_EMOJI, preset.ppPromptEmoji);
      preferences.set(PreferenceKeys.PP_PROMPT_SUFFIX, preset.ppPromptSuffix);
      preferences.set(PreferenceKeys.PP_TRANSLATE_LANG, preset.ppTranslateLang);
      preferences.set(PreferenceKeys.PP_TRANSLATE_MODEL, preset.ppTranslateModel);
      // This overwrites whatever BoolFlagWriterF last stored under PP_TERMINAL_VISIBLE with the
      // value from the preset.
      preferences.set(PreferenceKeys.PP_TERMINAL_VISIBLE, preset.ppTerminalVisible);
      preferences.set(PreferenceKeys.PP_CONTEXT_ENABLED, preset.ppContextEnabled);
      return Unit.INSTANCE;
   }
}
