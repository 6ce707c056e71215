package accessor;

import androidx.constraintlayout.solver.ArrayRow;
import androidx.constraintlayout.solver.SolverVariable;

/**
 * Stands for androidx.constraintlayout.solver.PriorityGoalRow.GoalVariableAccessor
 * (package-private in the real jar): the variable being looked at and its owning row.
 */
public class Cursor {
    public SolverVariable variable;
    public ArrayRow owner;
}
