/*
 * Deferred write: when run, it stores the value given at construction into target.value, on
 * whatever thread runs it.
 */
package unnamed;

/** Assigns a value to a holder. */
public final class ValueAssigner implements Runnable {
    public final ValueHolder5 target;
    public final Object value;

    public ValueAssigner(ValueHolder5 target, Object value) {
        this.target = target;
        this.value = value;
    }

    @Override public final void run() {
        this.target.value = value;
    }
}
