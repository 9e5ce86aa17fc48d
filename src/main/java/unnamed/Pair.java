/*
 * Immutable holder pairing a ContinuationReceiver with a Function3 value; it has no behaviour of
 * its own.
 */
package unnamed;

public final class Pair {
    public final ContinuationReceiver listener;
    public final Function3 value;

    public Pair(ContinuationReceiver listener, Function3 value) {
        this.listener = listener;
        this.value = value;
    }
}
