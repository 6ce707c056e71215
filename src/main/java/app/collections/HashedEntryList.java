/*
 * Adds a HashMap from key to Entry so that lookups, and the lookup inside removal, skip the linear
 * scan; the map and the linked list change together.
 */
package app.collections;

import java.util.HashMap;

public final class HashedEntryList extends EntryList {
    public final HashMap index = new HashMap();

    @Override
    public final Entry findEntry(Object key) {
        return (Entry) this.index.get(key);
    }

    @Override
    public final Object removeEntry(Object key) {
        Object objRemoveEntry = super.removeEntry(key);
        this.index.remove(key);
        return objRemoveEntry;
    }

    public final Object addEntry(Object key, Object value) {
        Entry entry = findEntry(key);
        // An existing key keeps its old value, which is returned; a new key is appended at the
        // tail and null is returned. An iterator made earlier stops at the tail it captured, so it
        // does not yield the appended entry.
        if (entry != null) {
            return entry.value;
        }
        HashMap hashMap = this.index;
        Entry entry2 = new Entry(key, value);
        this.size++;
        Entry entry3 = this.tail;
        if (entry3 == null) {
            this.head = entry2;
        } else {
            entry3.next = entry2;
            entry2.prev = entry3;
        }
        this.tail = entry2;
        hashMap.put(key, entry2);
        return null;
    }
}
