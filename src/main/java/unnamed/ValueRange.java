/*
 * Fixed-result comparison chain: f returns the int given to the constructor, and every comparison
 * method returns this same instance. The result therefore never changes however many more
 * comparisons are chained onto it.
 */
package unnamed;

import java.util.Comparator;

/**
 * A chain whose result is already decided; further comparisons are ignored.
 */
public final class ValueRange extends d93 {
    public final int value;

    public ValueRange(int value) {
        this.value = value;
    }

    @Override
    public final int f() {
        return this.value;
    }

    @Override
    public final d93 a(int left, int right) {
        return this;
    }

    @Override
    public final d93 b(long left, long right) {
        return this;
    }

    @Override
    public final d93 c(Object left, Object right, Comparator comparator) {
        return this;
    }

    @Override
    public final d93 d(boolean left, boolean right) {
        return this;
    }

    @Override
    public final d93 e(boolean left, boolean right) {
        return this;
    }
}
