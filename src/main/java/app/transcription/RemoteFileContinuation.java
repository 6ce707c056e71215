/*
 * Continuation for TranscriptionClient.transcribeFile: it records the resume value in result and
 * the step in label. It then re-invokes transcribeFile on the same client with null arguments and
 * itself as the continuation.
 */
package app.transcription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import core.Result;

public final class RemoteFileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TranscriptionClient client;

    public RemoteFileContinuation(TranscriptionClient transcriptionClient, Continuation continuation) {
        super(continuation);
        this.client = transcriptionClient;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the sign bit is set here; the lower bits of label keep the step.
        this.label |= Integer.MIN_VALUE;
        Object transcribeFile = this.client.transcribeFile(null, null, this);
        return transcribeFile == CoroutineSingletons.COROUTINE_SUSPENDED ? transcribeFile : Result.box(transcribeFile);
    }
}
