/*
 * Pairs a workId string with a createdAt long. Two identities are equal when f_2.d accepts both
 * workIds and the timestamps match.
 */
package app.dictation;

import c3.f_2;

public final class WorkIdentity {
    public final String workId;
    public final long createdAt;

    public WorkIdentity(String workId, long createdAt) {
        f_2.k("workId", workId);
        this.workId = workId;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkIdentity)) {
            return false;
        }
        WorkIdentity workIdentity = (WorkIdentity) obj;
        if (!f_2.d(this.workId, workIdentity.workId)) {
            return false;
        }
        return this.createdAt == workIdentity.createdAt;
    }

    @Override
    public final int hashCode() {
        // workId's hash × 31 plus Long.hashCode(createdAt); for workId "a" (hash 97) and createdAt
        // 5 this is 97 × 31 + 5 = 3012.
        return Long.hashCode(this.createdAt) + (this.workId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "WorkIdentity(workId=" + this.workId + ", createdAt=" + this.createdAt + ")";
    }
}
