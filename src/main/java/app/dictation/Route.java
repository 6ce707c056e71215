/*
 * Immutable triple of a send mode, an optional action and an automatic flag; a null action hashes
 * as 0.
 */
package app.dictation;

public record Route(SendMode kind, Action action, boolean automatic) {

    @Override
    public final int hashCode() {
        int i = kind.hashCode() * 31;
        Action action = this.action;
        int i1 = (i + (action == null ? 0 : action.hashCode())) * 31;
        return Boolean.hashCode(automatic) + i1;
    }

    @Override
    public final String toString() {
        return "Route(kind=" + kind + ", action=" + action + ", automatic=" + automatic + ")";
    }

}
