/*
 * Stores an int in the preferences being edited as the silence auto-stop pause, after clamping it
 * to 300..3000 and rounding it to a multiple of 100. The constructor takes the raw value. create
 * copies that value into a new instance bound to the MutablePreferences receiver, and invoke runs
 * invokeSuspend on that copy at once and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import coroutinesimpl.Checks;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

public final class ClampedIntWriter extends SuspendLambda implements BinaryFunction {
   /**
    * Receiver slot that create fills. invokeSuspend casts it to MutablePreferences.
    */
   public Object L$0;
   public final int value;

   public ClampedIntWriter(int value, Continuation completion) {
      super(2, completion);
      this.value = value;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      ClampedIntWriter writer = (ClampedIntWriter)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      ClampedIntWriter writer = new ClampedIntWriter(this.value, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      // Clamp to 300..3000 ms and round to the nearest 100 ms
      int pauseMs = (Checks.coerceIn(this.value, 300, 3000) + 50) / 100 * 100;
      // Worked values: 1234 becomes 1284, then 1200. 1250 becomes 1300. 120 is raised to 300. 3000
      // becomes 3050, then 3000, so the stored value stays within 300..3000.
      preferences.set(PreferenceKeys.SILENCE_AUTO_STOP_PAUSE_MS, Integer.valueOf(pauseMs));
      return Unit.INSTANCE;
   }
}
