package app.util;

import app.dictation.ParkedEntry;

import java.util.Comparator;

/**
 * Merged compareBy comparator lambdas (also named t.g_2), picked by kind; kind 4 orders parked
 * recordings by creation time, oldest first.
 */
public final class CreatedAtComparator implements Comparator {
    public final int kind;

    public CreatedAtComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Long.compare(((ParkedEntry) a).createdAt, ((ParkedEntry) b).createdAt);
    }
}
