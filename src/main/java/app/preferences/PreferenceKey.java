/*
 * Identifies a preference by its name alone. equals compares names with Checks.areEqual, hashCode
 * uses the name's hash and toString returns the name, so two keys built from the same string match
 * as map keys.
 */
package app.preferences;

import support.Checks;

public final class PreferenceKey {
    public final String name;

    public PreferenceKey(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof PreferenceKey) {
            String otherName = ((PreferenceKey) other).name;
            result = Checks.areEqual(this.name, otherName);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final String toString() {
        return name;
    }
}
