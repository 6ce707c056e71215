/*
 * A goal row for the solver, used with the androidx constraint solver's LinearSystem. It keeps a
 * list of goal variables, each with nine strength levels indexed 0 to 8, plus a constant.
 * updateFrom substitutes a solved row into the goal, scaling that row's strengths into each of its
 * entries and dropping entries whose strengths all vanish. pickNext picks the candidate with the
 * smallest strength vector, compared from level 8 down. addVariable and removeVariable keep goals,
 * size and each variable's inGoal flag in step, and cursor is shared scratch whose variable each
 * method overwrites.
 */
package pool;

import java.util.Arrays;

import accessor.Cursor;
import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.LinearSystem;

public final class LinearGoal extends Row {

    /**
     * Only the first size slots are live, and slots past size may still hold removed variables.
     */
    public Variable[] goals;
    /**
     * Scratch array used when goals are reordered.
     */
    public Variable[] sortBuffer;

    public int size;
    public Cursor cursor;

    public LinearGoal(Cache solverCache) {
        super(solverCache);
    }

    // Picks the non-excluded goal whose strength vector, read from the highest level down, is smallest.
    @Override
    public final Variable pickNext(boolean[] excluded) {
        // excluded is indexed by variable id, so it must be longer than the largest id present. -1
        // means no candidate has been picked yet.
        int i = -1;
        for (int i2 = 0; i2 < this.size; i2++) {
            Variable variable = this.goals[i2];
            if (!excluded[variable.id]) {
                Cursor cursor = this.cursor;
                cursor.variable = variable;
                // The first candidate is taken only if its highest nonzero level is negative, and
                // an all-zero vector or one whose highest nonzero level is positive is skipped.
                // For example, [8]=0 with [7]=-2 is taken, but [8]=0 with [7]=1 is not.
                if (i == -1) {
                    int i3 = 8;
                    while (true) {
                        if (i3 < 0) {
                            break;
                        }
                        float f = ((Variable) cursor.variable).strengths[i3];
                        if (f < 0.0f) {
                            i = i2;
                            break;
                        } else if (f > 0.0f) {
                            break;
                        } else {
                            i3--;
                        }
                    }
                } else {
                    // A later candidate replaces the current pick when its value is smaller at the
                    // highest level where the two differ. For example, [7]=-3 beats [7]=-2 when
                    // level 8 is equal.
                    Variable variable2 = this.goals[i];
                    int i4 = 8;
                    while (true) {
                        if (i4 >= 0) {
                            float f2 = variable2.strengths[i4];
                            float f3 = ((Variable) cursor.variable).strengths[i4];
                            if (f3 == f2) {
                                i4--;
                                continue;
                            } else if (f3 < f2) {
                                i = i2;
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Returns null when no candidate qualified, which includes an empty goal.
        if (i == -1) {
            return null;
        }
        return this.goals[i];
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final void updateFrom(LinearSystem featureFlags, Row row, boolean z) {
        // A row with no variable has nothing to substitute and leaves the goal unchanged.
        Variable variable = row.variable;
        if (variable == null) {
            return;
        }
        RowList rowList = row.entries;
        int count = rowList.count();
        for (int i = 0; i < count; i++) {
            Variable entry = rowList.variableAt(i);
            float value = rowList.valueAt(i);
            Cursor cursor = this.cursor;
            cursor.variable = entry;
            boolean inGoal = entry.inGoal;
            float[] strengths = variable.strengths;
            // An entry already in the goal gets the row variable's strengths times value added to
            // its own. Sums under 1e-4 in magnitude snap to 0, and if all nine end at 0 the entry
            // leaves the goal.
            if (inGoal) {
                boolean allZero = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float[] current = ((Variable) cursor.variable).strengths;
                    float f = (strengths[i2] * value) + current[i2];
                    current[i2] = f;
                    if (Math.abs(f) < 1.0E-4f) {
                        ((Variable) cursor.variable).strengths[i2] = 0.0f;
                    } else {
                        allZero = false;
                    }
                }
                if (allZero) {
                    ((LinearGoal) cursor.owner).removeVariable((Variable) cursor.variable);
                }
            } else {
                // A new entry's strengths are overwritten with the row variable's strengths scaled
                // by value before it joins the goal. For example, 2 at level 8 with a value of
                // -0.5 gives -1.
                for (int i3 = 0; i3 < 9; i3++) {
                    float f2 = strengths[i3];
                    if (f2 != 0.0f) {
                        float f3 = f2 * value;
                        if (Math.abs(f3) < 1.0E-4f) {
                            f3 = 0.0f;
                        }
                        ((Variable) cursor.variable).strengths[i3] = f3;
                    } else {
                        ((Variable) cursor.variable).strengths[i3] = 0.0f;
                    }
                }
                addVariable(entry);
            }
            this.constant += row.constant * value;
        }
        // The substituted variable leaves the goal once its row has been expanded.
        removeVariable(variable);
    }

    public final void addVariable(Variable variable) {
        // When the array is full its length doubles, and sortBuffer is resized to twice the new
        // length.
        int i = this.size + 1;
        Variable[] current = this.goals;
        if (i > current.length) {
            int length = current.length * 2;
            Variable[] grown = (Variable[]) Arrays.copyOf(this.goals, length);
            this.goals = grown;
            this.sortBuffer = (Variable[]) Arrays.copyOf(grown, length * 2);
        }
        Variable[] goals = this.goals;
        int i2 = this.size;
        goals[i2] = variable;
        this.size = i2 + 1;
        if (this.size > 1 && goals[i2].id > variable.id) {
            int i3 = 0;
            int i4 = 0;
            int i5;
            while (true) {
                i5 = this.size;
                if (i4 >= i5) {
                    break;
                }
                this.sortBuffer[i4] = this.goals[i4];
                i4++;
            }
            Arrays.sort(this.sortBuffer, 0, i5, new ColumnComparator(0, this));
            while (true) {
                int i6 = this.size;
                if (i3 >= i6) {
                    break;
                }
                this.goals[i3] = this.sortBuffer[i3];
                i3++;
            }
        }
        // updateFrom checks the inGoal flag to choose between adding to an entry's strengths and
        // replacing them.
        variable.inGoal = true;
        variable.addToRow(this);
    }

    public final void removeVariable(Variable variable) {
        // Searches by identity, one slot at a time. On a match, later slots shift left by one and
        // size drops, so removing b from [a, b, c] leaves [a, c]. An absent variable changes
        // nothing, including its inGoal flag.
        int i = 0;
        while (i < this.size) {
            if (this.goals[i] == variable) {
                while (true) {
                    int i2 = this.size;
                    if (i < i2 - 1) {
                        Variable[] goals = this.goals;
                        int i3 = i + 1;
                        goals[i] = goals[i3];
                        i = i3;
                    } else {
                        this.size = i2 - 1;
                        variable.inGoal = false;
                        return;
                    }
                }
            } else {
                i++;
            }
        }
    }

    @Override
    public final String toString() {
        // Lists the constant and then each live goal through the cursor's text form.
        String str = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            Variable variable = this.goals[i];
            Cursor cursor = this.cursor;
            cursor.variable = variable;
            str = str + cursor + " ";
        }
        return str;
    }
}
