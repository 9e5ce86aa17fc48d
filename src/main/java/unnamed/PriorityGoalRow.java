/*
 * Goal row for a linear solver that holds goal variables in an array and picks a pivot by
 * comparing each variable's nine coefficients from index 8 downward. updateFromRow substitutes a
 * pivot row into the goal: it folds that row's variables in, scaled by the pivot's coefficients,
 * adds to the constant, then drops the pivot. rowHelper acts as a cursor whose variable field each
 * method points at the entry it is working on.
 */
package unnamed;

import java.util.Arrays;

public final class PriorityGoalRow extends SolverRow {

    /**
     * Goal variables occupy slots 0 to size-1; later slots are not meaningful.
     */
    public SolverVariable[] rows;
    public int size;
    public SolverVariable[] sortedRows;
    /**
     * rowHelper.variable is overwritten by each method, so it holds no state between calls.
     */
    public RowHelper rowHelper;

    @Override
    public final SolverVariable pickPivot(boolean[] mask) {
        int i = -1;
        for (int j = 0; j < size; j++) {
            SolverVariable candidate = rows[j];
            if (!mask[candidate.id]) {
                rowHelper.variable = candidate;
                if (i == -1) {
                    // the first candidate is taken when its highest non-zero coefficient is negative
                    for (int v = 8; v >= 0; v--) {
                        float value = rowHelper.variable.coefficients[v];
                        if (value > 0) {
                            break;
                        } else if (value < 0) {
                            i = j;
                            break;
                        }
                    }
                } else {
                    SolverVariable column = rows[i];
                    // The first differing coefficient decides and a strictly smaller value
                    // replaces the pick; e.g. candidate {8:0, 7:-3} beats current {8:0, 7:-1} at
                    // index 7, and full ties keep the earlier one.
                    for (int v = 8; v >= 0; v--) {
                        float value = rowHelper.variable.coefficients[v];
                        float colValue = column.coefficients[v];
                        if (value == colValue) {
                            continue;
                        } else if (value < colValue) {
                            i = j;
                        }
                        break;
                    }
                }
            }
        }
        // null when no unmasked variable has a negative leading coefficient.
        return i == -1 ? null : rows[i];
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    public PriorityGoalRow(RowCache cache) {
        super(cache);
        // Both arrays start with 128 slots and grow in addVariable when full.
        rows = new SolverVariable[128];
        sortedRows = new SolverVariable[128];
        rowHelper = new RowHelper(this);
    }

    @Override
    public final void updateFromRow(LinearSystem linearSystem, SolverRow row, boolean removeUsage) {
        SolverVariable pivot = row.pivot;
        if (pivot == null){
            return;
        }
        float[] usage = pivot.coefficients;
        VariableMap variables = row.variables;
        int i, mSize = variables.size();
        for (i = 0; i < mSize; i++) {
            SolverVariable var = variables.getVariable(i);
            float val = variables.getValue(i);
            rowHelper.variable = var;
            if (var.inGoal) {
                // Already in goal, need to update accordingly
                boolean clean = true;
                for (int j = 0; j < 9; j++) {
                    rowHelper.variable.coefficients[j] += val * usage[j];
                    // Magnitudes below 0.0001 snap to zero so rounding noise doesn't keep a
                    // variable alive; e.g. 0.5 + 1 * -0.49995 gives 0.00005, which becomes 0.
                    if (Math.abs(rowHelper.variable.coefficients[j]) < 0.0001f) {
                        rowHelper.variable.coefficients[j] = 0f;
                    } else {
                        clean = false;
                    }
                }
                // If all nine coefficients ended at zero, the variable leaves the goal through the
                // helper's row.
                if (clean) {
                    rowHelper.row.removeVariable(rowHelper.variable);
                }
            } else {
                // A new variable's coefficients are overwritten rather than added to, so values
                // left from earlier use are discarded.
                for (int j = 0; j < 9; j++) {
                    float v = usage[j] * val;
                    if (Math.abs(v) < .0001f) {
                        v = 0f;
                    }
                    if (usage[j] != 0) {
                        rowHelper.variable.coefficients[j] = v;
                    } else {
                        rowHelper.variable.coefficients[j] = 0f;
                    }
                }
                // Only variables whose inGoal is false reach addVariable here, which keeps goal
                // entries unique.
                addVariable(var);
            }
            // E.g. row.constant 4 with val 0.5 adds 2 to the goal constant.
            constant += row.constant * val;
        }

        // The pivot leaves the goal only after its coefficients have been used for every variable.
        removeVariable(pivot);
    }

    /**
     * Appends var, doubling the capacity when full, then sets inGoal and registers this goal with
     * the variable.
     */
    public final void addVariable(SolverVariable var) {
        if (size + 1 > rows.length) {
            // E.g. with 128 slots and size 128, rows grows to 256 slots.
            rows = Arrays.copyOf(rows, rows.length * 2);
            sortedRows = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[size] = var;
        size++;
        if (size > 1 && this.rows[size - 1].id > var.id) {
            for (int j = 0; j < size; j++) {
                sortedRows[j] = rows[j];
            }
            VariableIdComparator comparator = new VariableIdComparator();
            Arrays.sort(sortedRows, 0, size, comparator);
            for (int j = 0; j < size; j++) {
                rows[j] = sortedRows[j];
            }
        }
        var.inGoal = true;
        var.addToGoal(this);
    }

    /**
     * Removes the first entry identical to the variable, shifting later entries left to keep their
     * order, and clears inGoal; an absent variable leaves the goal untouched.
     */
    public final void removeVariable(SolverVariable solverVariable) {
        for (int i = 0; i < size; i++) {
            if (rows[i] == solverVariable) {
                for (int j = i; j < size - 1; j++) {
                    rows[j] = rows[j + 1];
                }
                size--;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Shows the constant, then each variable as rendered by rowHelper pointed at it.
        String result = " goal -> (" + constant + ") : ";
        for (int i = 0; i < size; i++) {
            rowHelper.variable = rows[i];
            result += rowHelper + " ";
        }
        return result;
    }

}
