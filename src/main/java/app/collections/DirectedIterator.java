/*
 * Walks Entry links from next through to the entry held in start, which is yielded last; when told
 * an entry is about to be removed, it moves both fields off that entry first.
 */
package app.collections;

import java.util.Iterator;

public abstract class DirectedIterator extends ModificationListener implements Iterator {
    public Entry next;
    public Entry start;

    // Direction 0 walks along next links, any other value along prev links.
    @Override
    public final void onEntryRemoved(Entry entry) {
        // Removing the only entry still left to yield ends the walk.
        if (this.start == entry && entry == this.next) {
            this.next = null;
            this.start = null;
        }
        if (this.start == entry) {
            this.start = ((ListEntryIterator) this).direction != 0 ? entry.next : entry.prev;
        }
        Entry entry2 = this.next;
        if (entry2 == entry) {
            this.next = (entry2 == this.start || this.start == null) ? null : ((ListEntryIterator) this).direction != 0 ? entry2.prev : entry2.next;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Entry entry = this.next;
        // Yielding the entry in start ends the walk; these casts expect every instance to be a
        // ListEntryIterator.
        this.next = (entry == this.start || this.start == null) ? null : ((ListEntryIterator) this).direction != 0 ? entry.prev : entry.next;
        return entry;
    }
}
