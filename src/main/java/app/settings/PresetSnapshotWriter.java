/*
 * Copies every field of a ModelConfig into its own PP_* postprocessing key in the preferences
 * being edited, one set call per field. create binds a new instance, which holds the same
 * ModelConfig, to the MutablePreferences receiver. invoke runs that instance's invokeSuspend
 * synchronously and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

public final class PresetSnapshotWriter extends SuspendLambda implements BinaryFunction {
   public Object L$0;
   /**
    * create passes this same reference to each copy, so the config's values are read only when
    * invokeSuspend runs, not when the writer is built.
    */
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
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      ModelConfig preset = this.preset;
      // Each field goes under its own key. A key that is not listed here keeps whatever value it
      // already had.
      preferences.set(PreferenceKeys.PP_ENABLED, preset.enabled);
      preferences.set(PreferenceKeys.PP_PROVIDER, preset.provider);
      preferences.set(PreferenceKeys.PP_API_KEY, preset.apiKey);
      preferences.set(PreferenceKeys.PP_ENDPOINT, preset.endpoint);
      preferences.set(PreferenceKeys.PP_MODEL, preset.model);
      // temperature is the only value boxed explicitly here, through Float.valueOf.
      preferences.set(PreferenceKeys.PP_TEMPERATURE, Float.valueOf(preset.temperature));
      preferences.set(PreferenceKeys.PP_PROMPT_FIX, preset.promptFix);
      preferences.set(PreferenceKeys.PP_PROMPT_SHORTEN, preset.promptShorten);
      preferences.set(PreferenceKeys.PP_PROMPT_EMOJI, preset.promptEmoji);
      preferences.set(PreferenceKeys.PP_PROMPT_SUFFIX, preset.promptSuffix);
      preferences.set(PreferenceKeys.PP_TRANSLATE_LANG, preset.translateLang);
      preferences.set(PreferenceKeys.PP_TRANSLATE_MODEL, preset.translateModel);
      // This overwrites whatever SetTerminalVisible last stored under PP_TERMINAL_VISIBLE with the
      // value from the preset.
      preferences.set(PreferenceKeys.PP_TERMINAL_VISIBLE, preset.terminalVisible);
      // Last write of the transform. Together with the lines above, it covers fourteen PP_* keys.
      preferences.set(PreferenceKeys.PP_CONTEXT_ENABLED, preset.contextEnabled);
      return Unit.INSTANCE;
   }
}
