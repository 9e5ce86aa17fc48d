/*
 * Immutable holder of an int count and a long timestamp.
 */
package unnamed;

public final class IntLongPair {
    public final int count;
    public final long timestamp;

    public IntLongPair(int i, long j) {
        this.count = i;
        this.timestamp = j;
    }
}
