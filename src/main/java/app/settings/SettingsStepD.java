package app.settings;

import coroutines.Continuation;
import coroutinesimpl.ContinuationImpl;

public final class SettingsStepD extends ContinuationImpl {
   public Object result;
   public int label;
   public final PrefsRepository repo;

   public SettingsStepD(PrefsRepository repo, Continuation completion) {
      super(completion);
      this.repo = repo;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label to flag the frame as resumed, then re-enters loadFlagD with
      // this same frame.
      this.label |= Integer.MIN_VALUE;
      return this.repo.loadFlagD(this);
   }
}
