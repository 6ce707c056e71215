/*
 * Saves the suspended state of a Transcriber.transcribeFile call, with result holding the value it
 * is resumed with and label the step reached. invokeSuspend re-enters transcribeFile with null
 * arguments and itself as the continuation.
 */
package app.transcription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import core.Result;

public final class ChatFileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Transcriber transcriber;

    public ChatFileContinuation(Transcriber transcriber, Continuation continuation) {
        super(continuation);
        this.transcriber = transcriber;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the step bits of label survive.
        this.label |= Integer.MIN_VALUE;
        Object transcribeFile = this.transcriber.transcribeFile(null, null, this);
        return transcribeFile == CoroutineSingletons.COROUTINE_SUSPENDED ? transcribeFile : Result.box(transcribeFile);
    }
}
