/*
 * Sets one boolean setting through a two-argument suspend lambda: invoke makes a fresh copy bound
 * to the receiver preferences, and that copy runs once, stores the flag and finishes without
 * suspending.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes the fixed enabled value under AUTO_SEND_AFTER_SILENCE_ENABLED (the send-after-silence
 * switch of the setup form). SettingsSnapshotWriter also writes this key from a full Settings.
 */
public final class SetAutoSendAfterSilence extends SuspendLambda implements BinaryFunction {
   /**
    * The MutablePreferences receiver, set only by create; invokeSuspend casts it, so an instance
    * made by the constructor alone has null here.
    */
   public Object L$0;
   public final boolean enabled;

   public SetAutoSendAfterSilence(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      // The copy, not this instance, does the write, so this instance can be invoked again with
      // other preferences; invoke returns Unit in every case.
      SetAutoSendAfterSilence writer = (SetAutoSendAfterSilence)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      SetAutoSendAfterSilence writer = new SetAutoSendAfterSilence(this.enabled, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      ((MutablePreferences)this.L$0).set(PreferenceKeys.AUTO_SEND_AFTER_SILENCE_ENABLED, this.enabled);
      return Unit.INSTANCE;
   }
}
