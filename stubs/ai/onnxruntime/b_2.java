package ai.onnxruntime;

import android.view.View;

/**
 * Stand-in for an R8 outline class, not part of ONNX Runtime: small helpers R8 pulled
 * out of data-class hashCode/toString bodies and of constraintlayout/material code.
 * <ul>
 * <li>f, g: one hashCode step, {@code (hash + value.hashCode()) * multiplier}.</li>
 * <li>m: string concatenation; o: two appends to a builder, then its text.</li>
 * <li>w: the name of constraintlayout's {@code DependencyNode.Type} (package-private there, so its
 * constant names are listed here in their order), which R8 unboxed to ordinal + 1 (0 stands for
 * null).</li>
 * <li>r, s: R8's always-throwing helpers; callers follow them with {@code throw null}.</li>
 * </ul>
 */
public final class b_2 {

    private b_2() {
    }

    public static int f(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int g(boolean value, int hash, int multiplier) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static String m(String first, String second) {
        return first + second;
    }

    public static String o(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    private static final String[] DEPENDENCY_TYPES = {
        "UNKNOWN", "HORIZONTAL_DIMENSION", "VERTICAL_DIMENSION", "LEFT", "RIGHT", "TOP", "BOTTOM", "BASELINE"
    };

    public static String w(int type) {
        return type == 0 ? "null" : DEPENDENCY_TYPES[type - 1];
    }

    public static void r(View view) {
        throw new IllegalStateException("unreachable: " + view);
    }

    public static void s(View view) {
        throw new IllegalStateException("unreachable: " + view);
    }
}
