/*
 * Keeps a doubly linked list of keyed Entry objects with head, tail and size, and records each
 * iterator it hands out as a weak key in iterators. Removal tells every recorded iterator about
 * the doomed entry before unlinking it, so they can still follow its links.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class EntryList implements Iterable {
    public Entry head;
    public int size = 0;
    public Entry tail;
    public final WeakHashMap iterators = new WeakHashMap();

    /**
     * Linear scan from head using the stored key's equals; returns null when nothing matches,
     * including on an empty list.
     */
    public Entry findEntry(Object key) {
        Entry entry = this.head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    public Object removeEntry(Object key) {
        Entry entryFindEntry = findEntry(key);
        if (entryFindEntry == null) {
            return null;
        }
        this.size--;
        WeakHashMap weakHashMap = this.iterators;
        if (!weakHashMap.isEmpty()) {
            Iterator it = weakHashMap.keySet().iterator();
            while (it.hasNext()) {
                ((ModificationListener) it.next()).onEntryRemoved(entryFindEntry);
            }
        }
        // Splices the entry out; a missing prev or next means it was the head or tail, so that end
        // of the list moves instead.
        Entry entry = entryFindEntry.prev;
        Entry entry2 = entryFindEntry.next;
        if (entry != null) {
            entry.next = entry2;
        } else {
            this.head = entry2;
        }
        if (entry2 != null) {
            entry2.prev = entry;
        } else {
            this.tail = entry;
        }
        entryFindEntry.next = null;
        entryFindEntry.prev = null;
        // A null result means either that the key was absent or that the stored value was null.
        return entryFindEntry.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EntryList)) {
            return false;
        }
        EntryList entryList = (EntryList) obj;
        // Same size first, then Entry.equals pair by pair in list order; the result is true only
        // if both walks run out together.
        if (this.size != entryList.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = entryList.iterator();
        while (true) {
            DirectedIterator directedIterator = (DirectedIterator) it;
            if (directedIterator.hasNext()) {
                DirectedIterator directedIterator2 = (DirectedIterator) it2;
                if (directedIterator2.hasNext()) {
                    Entry entry = (Entry) directedIterator.next();
                    Object next = directedIterator2.next();
                    if (entry == null && next != null) {
                        return false;
                    }
                    if (entry != null && !entry.equals(next)) {
                        return false;
                    }
                    continue;
                }
            }
            return !directedIterator.hasNext() && !((DirectedIterator) it2).hasNext();
        }
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int iHashCode = 0;
        while (true) {
            DirectedIterator directedIterator = (DirectedIterator) it;
            if (!directedIterator.hasNext()) {
                return iHashCode;
            }
            // A sum of entry hashes, so order does not matter: hashes 3 and 5 give 8 either way,
            // and overflow wraps as int addition does.
            iHashCode += ((Entry) directedIterator.next()).hashCode();
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Direction 0 walks head to tail. Registering the iterator lets removeEntry correct it,
        // and the weak key lets it drop out once unreferenced; each call registers one, including
        // those made by equals, hashCode and toString.
        ListEntryIterator listEntryIterator = new ListEntryIterator(this.head, this.tail, 0);
        this.iterators.put(listEntryIterator, Boolean.FALSE);
        return listEntryIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (true) {
            DirectedIterator directedIterator = (DirectedIterator) it;
            if (!directedIterator.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            sb.append(((Entry) directedIterator.next()).toString());
            if (directedIterator.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
