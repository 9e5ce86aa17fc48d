/*
 * Immutable holder for one long value that is fixed at construction.
 */
package unnamed;

public final class LongWrapper {

    public final long value;

    public LongWrapper(long j) {
        this.value = j;
    }
}
