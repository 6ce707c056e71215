/*
 * Immutable horizontal placement of one key in a row, as a left offset and a width in pixels, with
 * value equality on both.
 */
package app.dictation;

public final class KeyBounds {

    /** Left edge in pixels within the row. */
    public final int left;

    /** Width in pixels. */
    public final int width;

    public KeyBounds(int left, int width) {
        this.left = left;
        this.width = width;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyBounds)) {
            return false;
        }
        KeyBounds keyBounds = (KeyBounds) obj;
        if (this.left != keyBounds.left) {
            return false;
        }
        return this.width == keyBounds.width;
    }

    /**
     * left times 31 plus width, consistent with equals comparing both fields; left 10 and width 40
     * gives 350.
     */
    public final int hashCode() {
        return Integer.hashCode(this.width) + (Integer.hashCode(this.left) * 31);
    }

    public final String toString() {
        return "KeyBounds(left=" + this.left + ", width=" + this.width + ")";
    }
}
