/*
 * Adapts a two-argument lambda into a Comparator by turning its Number result into an int; used
 * with CompareLambda kind 0, it orders releases newest first.
 */
package app.update;

import java.util.Comparator;

public final class VersionComparator implements Comparator {
    public final i3.p_2 comparison;

    public VersionComparator(CompareLambda compareLambda) {
        this.comparison = compareLambda;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Number) this.comparison.i(obj, obj2)).intValue();
    }
}
