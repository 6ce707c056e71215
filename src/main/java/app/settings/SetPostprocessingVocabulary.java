/*
 * Stores a string under POSTPROCESSING_VOCABULARY in the preferences being edited. create builds a
 * new instance that keeps the string and records the MutablePreferences receiver in L$0, and
 * invoke runs that instance's invokeSuspend at once and returns Unit.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.BinaryFunction;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

public final class SetPostprocessingVocabulary extends SuspendLambda implements BinaryFunction {
   public Object L$0;
   /**
    * Stored exactly as given. No trimming, length check or parsing happens here.
    */
   public final String value;

   public SetPostprocessingVocabulary(String value, Continuation completion) {
      super(2, completion);
      this.value = value;
   }

   @Override
   public final Object invoke(Object receiver, Object completion) {
      SetPostprocessingVocabulary writer = (SetPostprocessingVocabulary)this.create(receiver, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      writer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object receiver, Continuation completion) {
      SetPostprocessingVocabulary writer = new SetPostprocessingVocabulary(this.value, completion);
      writer.L$0 = receiver;
      return writer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      androidx.emoji2.text.m_2.J1(result);
      ((MutablePreferences)this.L$0).set(PreferenceKeys.POSTPROCESSING_VOCABULARY, this.value);
      return Unit.INSTANCE;
   }
}
