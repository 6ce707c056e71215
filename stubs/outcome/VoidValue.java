package outcome;

/**
 * Stands for kotlin.Unit: INSTANCE is the real Unit.INSTANCE.
 */
public final class VoidValue {

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private VoidValue() {
    }
}
