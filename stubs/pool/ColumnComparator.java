package pool;

import java.util.Comparator;

/**
 * Stands for the Comparator of androidx.constraintlayout.solver.PriorityGoalRow (its anonymous
 * class 1, package-private): orders goal variables by id. R8 merged it, hence kind and owner.
 */
public final class ColumnComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public ColumnComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return ((Variable) first).id - ((Variable) second).id;
    }
}
