/*
 * A suspend transform that saves a whole Settings object into the preferences being edited as
 * fifteen separate keys. create binds a new instance, which holds the same Settings reference, to
 * the MutablePreferences receiver. invoke runs that instance's invokeSuspend synchronously and
 * returns Unit. The fields are read when the transform runs, not when the writer is created.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import coroutinesimpl.Checks;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes every Settings field to its own key. Several keys are also written singly by the
 * single-key Set* writers such as SetActiveLanguage, and the last write wins.
 */
public final class SettingsSnapshotWriter extends SuspendLambda implements BinaryFunction {
   public Object L$0;
   /**
    * Shared by reference with every copy that create makes. No defensive copy is taken.
    */
   public final Settings settings;

   public SettingsSnapshotWriter(Settings settings, Continuation completion) {
      super(2, completion);
      this.settings = settings;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      SettingsSnapshotWriter writer = (SettingsSnapshotWriter)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      SettingsSnapshotWriter writer = new SettingsSnapshotWriter(this.settings, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      Settings settings = this.settings;
      preferences.set(PreferenceKeys.API_KEY, settings.apiKey);
      preferences.set(PreferenceKeys.ENDPOINT, settings.endpoint);
      preferences.set(PreferenceKeys.MODEL, settings.model);
      preferences.set(PreferenceKeys.LANGUAGE, settings.language);
      // This value comes from Settings.activeLanguage(), not from a field, so it is computed at
      // the moment of the write.
      preferences.set(PreferenceKeys.ACTIVE_LANGUAGE, settings.activeLanguage());
      preferences.set(PreferenceKeys.AUTO_RECORD, settings.autoRecord);
      // RECORDING_SOUNDS, SINGLE_WORD_STRIP_PUNCT, RETURN_TO_PREVIOUS_KEYBOARD and
      // SILENCE_AUTO_STOP_ENABLED are the same keys the single-flag writers set.
      preferences.set(PreferenceKeys.RECORDING_SOUNDS, settings.recordingSounds);
      // MICROPHONE_HAPTICS, PROMPT and the connection keys above are written only by this
      // transform among the writers here.
      preferences.set(PreferenceKeys.MICROPHONE_HAPTICS, settings.microphoneHaptics);
      preferences.set(PreferenceKeys.ADD_TRAILING_SPACE, settings.addTrailingSpace);
      preferences.set(PreferenceKeys.PROMPT, settings.prompt);
      preferences.set(PreferenceKeys.SINGLE_WORD_STRIP_PUNCT, settings.singleWordStripPunct);
      preferences.set(PreferenceKeys.RETURN_TO_PREVIOUS_KEYBOARD, settings.returnToPreviousKeyboard);
      preferences.set(PreferenceKeys.SILENCE_AUTO_STOP_ENABLED, settings.silenceAutoStopEnabled);
      // Clamp to 300..3000 ms and round to the nearest 100 ms
      int pauseMs = (Checks.coerceIn(settings.silenceAutoStopPauseMs, 300, 3000) + 50) / 100 * 100;
      // Uses the same clamp and rounding as ClampedIntWriter, so both paths store the same value
      // for the same input. For example, 2960 gives 3010, then 3000, and 250 is raised to 300,
      // then 350 rounds down to 300.
      preferences.set(PreferenceKeys.SILENCE_AUTO_STOP_PAUSE_MS, Integer.valueOf(pauseMs));
      // Last key written. Any preference key not set above keeps its existing value.
      preferences.set(PreferenceKeys.AUTO_SEND_AFTER_SILENCE_ENABLED, settings.autoSendAfterSilenceEnabled);
      return Unit.INSTANCE;
   }
}
