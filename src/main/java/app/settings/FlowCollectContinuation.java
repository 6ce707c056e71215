/*
 * Resume frame for collecting source. On resume it saves the result, sets label's sign bit to mark
 * the frame as resumed, and calls source.collect again with a null collector and itself.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

public final class FlowCollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final Flow source;

   public FlowCollectContinuation(Flow source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.source.collect(null, this);
   }
}
