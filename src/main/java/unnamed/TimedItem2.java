/*
 * IndexedItem with a mutable millisecond timestamp that stays zero until it is assigned.
 */
package unnamed;

public final class TimedItem2 extends IndexedItem {
    public long timestampMillis;

    public TimedItem2(int index) {
        super(index);
    }
}
