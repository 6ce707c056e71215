package m;

/**
 * Stands for R8's ordinal() of the unboxed enum ConstraintWidget.DimensionBehaviour (stored as
 * ordinal + 1).
 */
public final class h_2 {
    private h_2() {
    }

    public static int a(int behaviour) {
        return behaviour - 1;
    }
}
