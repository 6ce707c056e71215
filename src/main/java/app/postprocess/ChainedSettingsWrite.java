package app.postprocess;

import app.setup.SettingsSaveTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Deferred;

/**
 * The chained post-processing settings write that {@link SettingsWriteKt#chainSettingsWrite}
 * starts: it waits for the previous write, then runs its own, the same steps as the setup
 * screen's app/setup/SettingsSaveTask, which it runs (a failure is logged and returned as a
 * failed Result).
 */
public final class ChainedSettingsWrite extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Deferred previous;
    public final Function1 write;
    public int label;

    public ChainedSettingsWrite(Deferred previous, Function1 write, Continuation completion) {
        super(2, completion);
        this.previous = previous;
        this.write = write;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ChainedSettingsWrite(previous, write, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ChainedSettingsWrite) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                // Either the result or COROUTINE_SUSPENDED, which resumes at label 1.
                return new SettingsSaveTask(previous, write).run(this);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
