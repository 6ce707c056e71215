/*
 * Pairs a WorkIdentity with a no-argument cancel callback and a finalized flag. equals, hashCode
 * and toString each cover all three values, so the callback object itself takes part in comparison
 * and hashing, not just the identity.
 */
package app.dictation;

import c3.f_2;

public final class Reservation {
    public final WorkIdentity identity;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final boolean finalized;

    public Reservation(WorkIdentity identity, kotlin.jvm.functions.Function0 onCancel, boolean finalized) {
        this.identity = identity;
        this.onCancel = onCancel;
        this.finalized = finalized;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reservation)) {
            return false;
        }
        Reservation reservation = (Reservation) obj;
        if (!f_2.d(this.identity, reservation.identity)) {
            return false;
        }
        if (!f_2.d(this.onCancel, reservation.onCancel)) {
            return false;
        }
        // The flag is compared last, so two reservations for the same identity and callback still
        // differ if only one is finalized.
        return this.finalized == reservation.finalized;
    }

    @Override
    public final int hashCode() {
        // Computes (identity hash × 31 + onCancel hash) × 31 + Boolean.hashCode(finalized), which
        // adds 1231 for true and 1237 for false. identity and onCancel are dereferenced directly,
        // so neither may be null when hashing.
        return Boolean.hashCode(this.finalized) + (((this.identity.hashCode() * 31) + this.onCancel.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        WorkIdentity identity = this.identity;
        kotlin.jvm.functions.Function0 onCancel = this.onCancel;
        boolean finalized = this.finalized;
        StringBuilder sb = new StringBuilder("Reservation(identity=");
        sb.append(identity);
        sb.append(", onCancel=");
        sb.append(onCancel);
        sb.append(", finalized=");
        sb.append(finalized);
        sb.append(")");
        return sb.toString();
    }
}
