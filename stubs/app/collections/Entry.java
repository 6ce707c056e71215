package app.collections;

/**
 * Stands for androidx.arch.core.internal.SafeIterableMap.Entry, which is package-private in the
 * real jar, so the in-tree copy of SafeIterableMap (EntryList) gets this vendored shape.
 */
public class Entry {
    public final Object key;
    public final Object value;
    public Entry next;
    public Entry prev;

    public Entry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Entry)) {
            return false;
        }
        Entry entry = (Entry) obj;
        return key.equals(entry.key) && value.equals(entry.value);
    }

    @Override
    public int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }
}
