package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.vocabulary.RuleCodec;

public final class LoadTextReplacementsContinuation extends ContinuationImpl {
   public RuleCodec L$0;
   public Object result;
   public int label;
   public final PrefsRepository repo;

   public LoadTextReplacementsContinuation(PrefsRepository repo, Continuation completion) {
      super(completion);
      this.repo = repo;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label to flag the frame as resumed, then re-enters loadTextReplacements
      // with this same frame.
      this.label |= Integer.MIN_VALUE;
      return this.repo.loadTextReplacements(this);
   }
}
