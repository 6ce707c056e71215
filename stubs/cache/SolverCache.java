package cache;

/** Stands for androidx.constraintlayout.solver.Cache. */
public class SolverCache extends androidx.constraintlayout.solver.Cache {
}
