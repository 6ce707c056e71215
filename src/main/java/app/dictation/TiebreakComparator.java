/*
 * Wraps a created-at comparator for two element types: mode 0 casts both sides to ParkedEntry, and
 * any other mode to PendingTranscript. Ids are compared only when the delegate returns zero, so
 * the delegate's order always takes priority.
 */
package app.dictation;

import java.util.Comparator;

public final class TiebreakComparator implements Comparator {

    /**
     * Must match the element type of the list being sorted, or compare throws ClassCastException.
     */
    public final int mode;
    public final Comparator delegate;

    public TiebreakComparator(app.util.CreatedAtComparator comparator, int i) {
        this.mode = i;
        this.delegate = comparator;
    }

    /** Uses the delegate's order and falls back to the ids on a tie. */
    @Override
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 0: {
                int iCompare = this.delegate.compare(a, b);
                return iCompare == 0 ? androidx.emoji2.text.m_2.C(((ParkedEntry) a).id, ((ParkedEntry) b).id) : iCompare;
            }
            default: {
                int iCompare = this.delegate.compare(a, b);
                return iCompare == 0 ? androidx.emoji2.text.m_2.C(((PendingTranscript) a).id(), ((PendingTranscript) b).id()) : iCompare;
            }
        }
    }
}
