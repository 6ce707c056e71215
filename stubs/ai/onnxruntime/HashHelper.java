package ai.onnxruntime;

/**
 * Stand-in for the R8 hashCode outline, the same member as {@code b_2.f}:
 * {@code (hash + value.hashCode()) * multiplier}. Not part of ONNX Runtime.
 */
public final class HashHelper {

    private HashHelper() {
    }

    public static int combine(Object value, int hash, int multiplier) {
        return b_2.f(value, hash, multiplier);
    }
}
