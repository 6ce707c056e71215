package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPostprocessingTextsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PrefsRepository repo;

   public LoadPostprocessingTextsContinuation(PrefsRepository repo, Continuation completion) {
      super(completion);
      this.repo = repo;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label to flag the frame as resumed, then re-enters
      // loadPostprocessingTexts with this same frame.
      this.label |= Integer.MIN_VALUE;
      return this.repo.loadPostprocessingTexts(this);
   }
}
