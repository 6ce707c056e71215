/*
 * A suspend transform that stores one boolean in the preferences being edited. create returns a
 * new instance that keeps the same boolean and holds the MutablePreferences receiver in L$0.
 * invoke calls invokeSuspend on that instance directly and returns Unit without suspending.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes the fixed enabled value under ADD_TRAILING_SPACE (the trailing-space switch of the setup
 * form). SettingsSnapshotWriter also writes this key from a full Settings.
 */
public final class SetAddTrailingSpace extends SuspendLambda implements BinaryFunction {
   /**
    * Filled only by create. On the instance built by the constructor it stays null, so the cast in
    * invokeSuspend needs a create-made copy.
    */
   public Object L$0;
   public final boolean enabled;

   public SetAddTrailingSpace(boolean enabled, Continuation completion) {
      super(2, completion);
      this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      SetAddTrailingSpace writer = (SetAddTrailingSpace)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      SetAddTrailingSpace writer = new SetAddTrailingSpace(this.enabled, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      ((MutablePreferences)this.L$0).set(PreferenceKeys.ADD_TRAILING_SPACE, this.enabled);
      return Unit.INSTANCE;
   }
}
