package pool;

import androidx.constraintlayout.solver.ArrayRow;

/** Stands for androidx.constraintlayout.solver.ArrayRow.ArrayRowVariables, under the names LinearGoal uses. */
public interface RowList extends ArrayRow.ArrayRowVariables {
    default int count() {
        return getCurrentSize();
    }

    default Variable variableAt(int index) {
        // Throws ClassCastException for a SolverVariable that is not a Variable.
        return (Variable) getVariable(index);
    }

    default float valueAt(int index) {
        return getVariableValue(index);
    }
}
