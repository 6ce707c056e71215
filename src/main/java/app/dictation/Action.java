/*
 * Value type for a Command holding an integer id and a text label; equality needs matching ids and
 * labels that f_2.d accepts, and the hash uses the same two fields.
 */
package app.dictation;

import c3.f_2;

public final class Action extends Command {
    public final int id;
    public final CharSequence label;

    public Action(int id, CharSequence label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Action)) {
            return false;
        }
        Action action = (Action) obj;
        if (this.id != action.id) {
            return false;
        }
        return f_2.d(this.label, action.label);
    }

    @Override
    public final int hashCode() {
        // The hash is the id times 31 plus the label's hash, or plus 0 for a null label, so id 2
        // with no label gives 62.
        int result = Integer.hashCode(this.id) * 31;
        CharSequence label = this.label;
        return result + (label == null ? 0 : label.hashCode());
    }

    @Override
    public final String toString() {
        return "Action(id=" + this.id + ", label=" + ((Object) this.label) + ")";
    }
}
