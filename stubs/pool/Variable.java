package pool;

import androidx.constraintlayout.solver.SolverVariable;

/**
 * Stands for androidx.constraintlayout.solver.SolverVariable; id, inGoal and addToRow are the
 * real members. strengths is goalStrengthVector, package-private in the real jar.
 */
public class Variable extends SolverVariable {
    public float[] strengths = new float[9];

    public Variable(SolverVariable.Type type, String prefix) {
        super(type, prefix);
    }
}
