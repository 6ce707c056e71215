/*
 * Records the update-check choice in the preferences being edited. create copies the flag into a
 * new instance bound to the MutablePreferences receiver, and invoke runs that instance's
 * invokeSuspend directly and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SetUpdateCheckEnabled extends SuspendLambda implements BinaryFunction {
   public Object L$0;
   public final boolean enabled;

   public SetUpdateCheckEnabled(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      SetUpdateCheckEnabled writer = (SetUpdateCheckEnabled)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      SetUpdateCheckEnabled writer = new SetUpdateCheckEnabled(this.enabled, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      MutablePreferences preferences = (MutablePreferences)this.L$0;
      // The chosen value is stored as given, true or false.
      preferences.set(PreferenceKeys.UPDATE_CHECK_ENABLED, this.enabled);
      // Either choice also sets UPDATE_CONSENT_SHOWN to true, the same write FlagTrueWriter makes
      // on its own.
      preferences.set(PreferenceKeys.UPDATE_CONSENT_SHOWN, Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
