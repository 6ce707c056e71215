package app.collections;

/**
 * Stands for androidx.arch.core.internal.SafeIterableMap.SupportRemove (package-private in the
 * real jar); onEntryRemoved is supportRemove.
 */
public abstract class ModificationListener {
    public abstract void onEntryRemoved(Entry entry);
}
