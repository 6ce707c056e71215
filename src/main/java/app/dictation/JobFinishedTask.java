/*
 * A suspend lambda laid out as a two-state machine: label 0 is the first run, which calls
 * ProcessingQueue.finish, and label 1 is the resume after finish has suspended. A suspension
 * marker from finish is passed up unchanged, and the body completes with Unit.
 */
package app.dictation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Launched when a queued job's coroutine completes (RecognitionCompletion mode 0): hands the item
 * to ProcessingQueue.finish. The item is not reported as announced, so a parked copy stays for the
 * resend loop.
 */
public final class JobFinishedTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProcessingQueue runner;
    public final QueueItem job;
    public int label;

    public JobFinishedTask(ProcessingQueue runner, QueueItem job, Continuation completion) {
        // Arity 2 matches Function2: the launch scope and the completion.
        super(2, completion);
        this.runner = runner;
        this.job = job;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Each call builds a fresh instance through create, so every run starts at label 0.
        return ((JobFinishedTask) this.create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        return new JobFinishedTask(this.runner, this.job, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so a resume after finish suspends enters case 1 instead of
                // calling finish again.
                this.label = 1;
                if (this.runner.finish(this.job, false, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // On resume, a failure from finish is rethrown into this coroutine; otherwise the
                // lambda completes with Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
