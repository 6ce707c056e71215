package x2;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * Stand-in for kotlin.collections.ArrayAsCollection (package-private in the stdlib): a read-only
 * collection view of an array, as arrayListOf(vararg) wraps its arguments.
 */
public final class g_2 extends AbstractCollection {
    private final List values;

    public g_2(Object[] values, boolean isVarargs) {
        this.values = ArraysKt.asList(values);
    }

    @Override
    public Iterator iterator() {
        return values.iterator();
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public Object[] toArray() {
        return values.toArray();
    }
}
