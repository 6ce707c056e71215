package w2;

/**
 * Stands for kotlin.Pair (first, second). The real Pair keeps its fields private, and the callers
 * read them as fields, so this holds them itself.
 */
public final class KeyValuePair {

    public final Object first;
    public final Object second;

    public KeyValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
