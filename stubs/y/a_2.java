package y;

/**
 * Stands for androidx.core.graphics.ColorUtils; {@code a} is its TEMP_ARRAY scratch buffer (private
 * in the real class), only read by the callers.
 */
public final class a_2 {
    public static final ThreadLocal<double[]> a = new ThreadLocal<>();

    private a_2() {
    }
}
