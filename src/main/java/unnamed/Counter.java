/*
 * Holds one public mutable int count that starts at zero, unsynchronized.
 */
package unnamed;

public final class Counter {
    public int count = 0;
}
