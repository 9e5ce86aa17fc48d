/*
 * Integer range whose first, last and step are held by IntProgression; first greater than last
 * means empty. Equality and hashing look only at first and last, and every empty range equals
 * every other.
 */
package unnamed;

public final class IntRange extends IntProgression {
    /**
     * 1 to 0 is empty, so this equals any other empty range.
     */
    public static final IntRange EMPTY_RANGE = new IntRange(1, 0, 1);

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Empty ranges compare equal whatever their bounds, and the step never takes part.
            if (this.isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            } else {
                IntProgression progression = (IntProgression) other;
                boolean same;
                if (this.first == progression.first && this.last == progression.last) {
                    same = true;
                } else {
                    same = false;
                }

                return same;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Empty ranges share -1, matching equals. Otherwise 1..3 gives 1 * 31 + 3 = 34.
        return this.isEmpty() ? -1 :
                this.first * 31 + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        // Prints only the bounds, for example 1..3; the step is left out.
        StringBuilder builder = new StringBuilder();
        builder.append(this.first);
        builder.append("..");
        builder.append(this.last);
        return builder.toString();
    }
}
