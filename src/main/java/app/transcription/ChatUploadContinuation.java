/*
 * Holds the paused state of a Transcriber.transcribeWithCredentials call: result receives the
 * resume value and label the step. invokeSuspend calls transcribeWithCredentials again with four
 * null arguments and this object as its continuation.
 */
package app.transcription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import core.Result;

public final class ChatUploadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Transcriber transcriber;

    public ChatUploadContinuation(Transcriber transcriber, Continuation continuation) {
        super(continuation);
        this.transcriber = transcriber;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        Object transcribeWithCredentials = this.transcriber.transcribeWithCredentials(null, null, null, null, this);
        // A COROUTINE_SUSPENDED marker is returned unchanged; any other value is wrapped with
        // Result.box before it goes back to the caller.
        return transcribeWithCredentials == CoroutineSingletons.COROUTINE_SUSPENDED ? transcribeWithCredentials : Result.box(transcribeWithCredentials);
    }
}
