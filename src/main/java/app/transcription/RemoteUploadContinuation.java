/*
 * Continuation for TranscriptionClient.transcribeWithCredentials, storing the resume value in
 * result and the step in label. It then calls transcribeWithCredentials again with four nulls and
 * itself as the continuation.
 */
package app.transcription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import core.Result;

public final class RemoteUploadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TranscriptionClient client;

    public RemoteUploadContinuation(TranscriptionClient transcriptionClient, Continuation continuation) {
        super(continuation);
        this.client = transcriptionClient;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        Object transcribeWithCredentials = this.client.transcribeWithCredentials(null, null, null, null, this);
        // Passes COROUTINE_SUSPENDED up as is, so the caller also suspends; a completed value is
        // wrapped with Result.box.
        return transcribeWithCredentials == CoroutineSingletons.COROUTINE_SUSPENDED ? transcribeWithCredentials : Result.box(transcribeWithCredentials);
    }
}
