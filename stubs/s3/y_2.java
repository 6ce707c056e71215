package s3;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Stand-in for an R8-merged static host: b = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope,
 * d = SupervisorKt.SupervisorJob(), and f = the ConstraintLayout solver's
 * Chain.applyChainConstraints that R8 merged into the same class.
 */
public final class y_2 {
    private y_2() {
    }

    public static CoroutineScope b(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CompletableJob d() {
        return SupervisorKt.SupervisorJob(null);
    }

    public static void f(androidx.constraintlayout.solver.widgets.ConstraintWidgetContainer container, androidx.constraintlayout.solver.LinearSystem system, ArrayList widgets, int orientation) {
        androidx.constraintlayout.solver.widgets.Chain.applyChainConstraints(container, system, widgets, orientation);
    }
}
