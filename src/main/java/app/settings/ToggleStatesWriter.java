/*
 * Copies the six mode toggles of a ToggleStates into the MutablePreferences passed as receiver;
 * invoke builds a fresh copy through create that carries the states and receiver, runs its
 * invokeSuspend, and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes the six post-processing mode toggles under their PP_*_ACTIVE keys, the keys
 * PrefsRepository.loadFeatureFlags reads them back from.
 */
public final class ToggleStatesWriter extends SuspendLambda implements BinaryFunction {
   /**
    * Holds the receiver set in create; it must be a MutablePreferences, or the cast in
    * invokeSuspend throws ClassCastException.
    */
   public Object L$0;
   public final ToggleStates states;

   public ToggleStatesWriter(ToggleStates states, Continuation completion) {
      super(2, completion);
      this.states = states;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      // The result of invokeSuspend on the copy is dropped, so invoke always returns Unit.
      ToggleStatesWriter writer = (ToggleStatesWriter)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      ToggleStatesWriter writer = new ToggleStatesWriter(this.states, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      // All six keys are set in one pass, so each run overwrites every toggle with the states
      // values, including ones left unchanged.
      preferences.set(PreferenceKeys.PP_FIX_ACTIVE, this.states.fixActive);
      preferences.set(PreferenceKeys.PP_SHORTEN_ACTIVE, this.states.shortenActive);
      preferences.set(PreferenceKeys.PP_EMOJI_ACTIVE, this.states.emojiActive);
      preferences.set(PreferenceKeys.PP_RHYME_ACTIVE, this.states.rhymeActive);
      preferences.set(PreferenceKeys.PP_TRANSLATE_ACTIVE, this.states.translateActive);
      preferences.set(PreferenceKeys.PP_TERMINAL_ACTIVE, this.states.terminalActive);
      return Unit.INSTANCE;
   }
}
