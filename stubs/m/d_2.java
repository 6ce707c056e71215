package m;

import androidx.constraintlayout.solver.LinearSystem;
import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;

/**
 * Stands for androidx.constraintlayout.solver.LinearSystem: t is reset, p is minimize, and the
 * static n is getObjectVariableValue (which does not use the system, so R8 made it static).
 */
public class d_2 extends LinearSystem {
    public final void t() {
        reset();
    }

    public final void p() throws Exception {
        minimize();
    }

    public static int n(Object anchor) {
        SolverVariable variable = ((ConstraintAnchor) anchor).getSolverVariable();
        return variable != null ? (int) (variable.computedValue + 0.5f) : 0;
    }
}
