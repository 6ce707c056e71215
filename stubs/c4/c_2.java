package c4;

import b4.e0_2;

/**
 * Stands for okio.internal.-Path (the Path.kt facade, which Java cannot name).
 */
public final class c_2 {
    private c_2() {
    }

    /** rootLength(path): the length of the path's root, or -1 when it has none (not absolute). */
    public static int a(e0_2 path) {
        okio.Path root = path.path.getRoot();
        return root == null ? -1 : root.toString().length();
    }
}
