/*
 * Steps forward through an EntryList by following next from the last entry it returned, kept in
 * nextEntry; while atStart is set, the next call reads the list's head.
 */
package app.collections;

import java.util.Iterator;

public final class ForwardIterator extends ModificationListener implements Iterator {
    public Entry nextEntry;
    public final EntryList list;
    public boolean atStart = true;

    public ForwardIterator(EntryList entryList) {
        this.list = entryList;
    }

    @Override
    public final void onEntryRemoved(Entry entry) {
        // If the last-returned entry is being removed, fall back to its prev, which is still
        // linked at notification time; with no prev, restart from the head.
        if (entry == this.nextEntry) {
            Entry entry2 = this.nextEntry;
            this.nextEntry = entry2.prev;
            this.atStart = this.nextEntry == null;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.atStart) {
            return this.list.head != null;
        }
        Entry entry = this.nextEntry;
        return (entry == null || entry.next == null) ? false : true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Entry entry;
        if (this.atStart) {
            this.atStart = false;
            entry = this.list.head;
        } else {
            Entry entry2 = this.nextEntry;
            // Past the end this returns null rather than throwing.
            entry = entry2 != null ? entry2.next : null;
        }
        this.nextEntry = entry;
        return entry;
    }
}
