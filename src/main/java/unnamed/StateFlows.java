/*
 * Factories that build holder objects with a starting value: a boolean as 1 or 0, an int count, a
 * long at zero, or any object.
 */
package unnamed;

public abstract class StateFlows {
    public static final BooleanHolder ofBoolean(boolean value) {
        BooleanHolder holder = new BooleanHolder();
        // true is stored as 1 and false as 0.
        holder.value = value ? 1 : 0;
        return holder;
    }

    public static final Counter2 ofInt(int value) {
        Counter2 counter = new Counter2();
        counter.count = value;
        return counter;
    }

    public static final AtomicCounter ofZeroLong() {
        AtomicCounter counter = new AtomicCounter();
        counter.value = 0L;
        return counter;
    }

    public static final AtomicValueHolder2 ofObject(Object value) {
        AtomicValueHolder2 holder = new AtomicValueHolder2();
        holder.value = value;
        return holder;
    }
}
