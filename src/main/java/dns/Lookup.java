/*
 * An immutable record of one resolution: the address list, an expiry time and a generation number.
 * Equality covers all three fields, and toString gives a readable form.
 */
package dns;

import java.util.List;

import runtime.RuntimeHelpers;

public final class Lookup {
    public final List addresses;
    public final long expiresAt;
    public final long generation;

    public Lookup(List addresses, long expiresAt, long generation) {
        this.addresses = addresses;
        this.expiresAt = expiresAt;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Lookup)) {
            return false;
        }
        Lookup lookup = (Lookup) other;
        if (!RuntimeHelpers.areEqual(this.addresses, lookup.addresses)) {
            return false;
        }
        if (this.expiresAt != lookup.expiresAt) {
            return false;
        }
        return this.generation == lookup.generation;
    }

    @Override
    public final int hashCode() {
        // Folds addresses, expiresAt and generation together in that order, using the multiplier
        // 31.
        return Long.hashCode(this.generation) + ((Long.hashCode(this.expiresAt) + (this.addresses.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Lookup(addresses=" + this.addresses + ", expiresAt=" + this.expiresAt + ", generation=" + this.generation + ")";
    }
}
