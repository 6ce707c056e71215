/*
 * Resume frame for ChatUploadRouter.transcribeWithCredentials: it saves the value it is resumed
 * with and flags label, then re-enters that method with four nulls and itself.
 */
package app.di;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import w2.Result;

public final class TranscribeWithCredentialsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatUploadRouter owner;

    public TranscribeWithCredentialsContinuation(ChatUploadRouter chatUploadRouter, Continuation continuation) {
        super(continuation);
        this.owner = chatUploadRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the top bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        Object objTranscribeWithCredentials = this.owner.transcribeWithCredentials(null, null, null, null, this);
        // The suspension marker is passed up as it is; any other result is boxed with Result.box.
        return objTranscribeWithCredentials == CoroutineSingletons.COROUTINE_SUSPENDED ? objTranscribeWithCredentials : Result.box(objTranscribeWithCredentials);
    }
}
