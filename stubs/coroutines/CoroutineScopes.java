package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Stand-in for statics of kotlinx.coroutines.CoroutineScopeKt, SupervisorKt and JobKt:
 * mainScope = MainScope(), scopeOf = CoroutineScope(context), newSupervisor = SupervisorJob(),
 * newJob = Job(), cancel = scope.cancel().
 */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    public static CoroutineScope mainScope() {
        return CoroutineScopeKt.MainScope();
    }

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CompletableJob newSupervisor() {
        return SupervisorKt.SupervisorJob(null);
    }

    public static CompletableJob newJob() {
        return JobKt.Job(null);
    }

    public static void cancel(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, (java.util.concurrent.CancellationException) null);
    }
}
