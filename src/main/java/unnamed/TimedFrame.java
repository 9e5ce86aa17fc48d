/*
 * HeapNode subclass adding one mutable long timestamp field.
 */
package unnamed;

public final class TimedFrame extends HeapNode {
    public long timestamp;
}
