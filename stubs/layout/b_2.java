package layout;

/**
 * Stands for androidx.constraintlayout.solver.widgets.analyzer.BasicMeasure.Measure, with R8's
 * enum unboxing (a and b hold DimensionBehaviour as ordinal + 1): a horizontalBehavior,
 * b verticalBehavior, c horizontalDimension, d verticalDimension, e measuredWidth,
 * f measuredHeight, g measuredBaseline, h measuredHasBaseline, i measuredNeedsSolverPass,
 * j measureStrategy.
 */
public class b_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public boolean h;
    public boolean i;
    public int j;
}
