/*
 * Writes true under UPDATE_CONSENT_SHOWN in the preferences being edited, whatever was stored
 * there before. create builds a new instance that holds the MutablePreferences receiver in L$0,
 * and invoke runs that instance's invokeSuspend directly and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

public final class FlagTrueWriter extends SuspendLambda implements BinaryFunction {
   public Object L$0;

   public FlagTrueWriter(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      FlagTrueWriter writer = (FlagTrueWriter)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      // The copy always gets arity 2, whatever arity this instance was built with.
      FlagTrueWriter writer = new FlagTrueWriter(2, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      ((MutablePreferences)this.L$0).set(PreferenceKeys.UPDATE_CONSENT_SHOWN, Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
