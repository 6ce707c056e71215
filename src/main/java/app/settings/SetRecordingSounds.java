/*
 * Stores the RECORDING_SOUNDS flag fixed at construction into whatever MutablePreferences it is
 * invoked with, through a fresh copy per call; the body has no suspension point.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes the fixed enabled value under RECORDING_SOUNDS. SettingsSnapshotWriter also writes this key
 * from a full VoiceSettings.
 */
public final class SetRecordingSounds extends SuspendLambda implements BinaryFunction {
   /**
    * Receiver of the current run, filled in by create before invokeSuspend reads it.
    */
   public Object L$0;
   public final boolean enabled;

   public SetRecordingSounds(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      SetRecordingSounds writer = (SetRecordingSounds)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      SetRecordingSounds writer = new SetRecordingSounds(this.enabled, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The key is written only when the copy runs, and a second invoke writes the same value
      // again.
      androidx.emoji2.text.m_2.J1(result);
      ((MutablePreferences)this.L$0).set(PreferenceKeys.RECORDING_SOUNDS, this.enabled);
      return Unit.INSTANCE;
   }
}
