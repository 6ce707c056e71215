package app.util;

import app.dictation.ParkedEntry;

import java.util.Comparator;

/**
 * Merged compareBy selector lambdas (also named t.g_2), picked by kind; kind 4 orders parked
 * recordings by creation time, oldest first.
 */
public final class KeySelector implements Comparator {
    public final int kind;

    public KeySelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Long.compare(((ParkedEntry) a).createdAt, ((ParkedEntry) b).createdAt);
    }
}
