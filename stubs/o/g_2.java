package o;

/** Stands for androidx.constraintlayout.solver.widgets.VirtualLayout; used only in instanceof and a cast. */
public class g_2 extends d_2 {
}
