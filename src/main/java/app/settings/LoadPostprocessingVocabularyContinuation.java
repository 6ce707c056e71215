package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPostprocessingVocabularyContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PrefsRepository repo;

   public LoadPostprocessingVocabularyContinuation(PrefsRepository repo, Continuation completion) {
      super(completion);
      this.repo = repo;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label to flag the frame as resumed, then re-enters
      // loadPostprocessingVocabulary with this same frame.
      this.label |= Integer.MIN_VALUE;
      return this.repo.loadPostprocessingVocabulary(this);
   }
}
