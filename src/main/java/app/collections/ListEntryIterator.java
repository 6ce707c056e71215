/*
 * Sets the first entry to yield, the last entry, and the walk direction.
 */
package app.collections;

public final class ListEntryIterator extends DirectedIterator {
    public final int direction;

    public ListEntryIterator(Entry next, Entry start, int direction) {
        this.direction = direction;
        this.start = start;
        this.next = next;
    }
}
