package pool;

import androidx.constraintlayout.solver.ArrayRow;
import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.LinearSystem;

/**
 * Stands for androidx.constraintlayout.solver.ArrayRow. Its variable, constant and variables
 * members are package-private in the real jar, so they are held here under the names the copied
 * PriorityGoalRow (LinearGoal) uses; pickNext is getPivotCandidate, updateFrom is updateFromRow.
 */
public abstract class Row extends ArrayRow {
    public Variable variable;
    public float constant;
    public RowList entries;

    public Row(Cache cache) {
        super(cache);
    }

    public abstract Variable pickNext(boolean[] excluded);

    public abstract void updateFrom(LinearSystem system, Row row, boolean removeFromDefinition);
}
