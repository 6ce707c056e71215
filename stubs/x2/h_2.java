package x2;

import kotlin.collections.ArrayDeque;

/**
 * Stand-in for kotlin.collections.ArrayDeque: e = addLast, l = removeFirst, f = size (a private
 * field in the real class, kept here in step with the real deque).
 */
public final class h_2 {
    private final ArrayDeque deque = new ArrayDeque();
    public int f;

    public h_2() {
    }

    public final void e(Object element) {
        deque.addLast(element);
        f = deque.size();
    }

    public final Object l() {
        Object first = deque.removeFirst();
        f = deque.size();
        return first;
    }

    public final void clear() {
        deque.clear();
        f = deque.size();
    }
}
