/*
 * A ring buffer of timestamp and value pairs whose timestamps strictly increase from head to tail.
 * push appends a pair, first emptying the queue when the new timestamp is not after the last one,
 * and doubles both parallel arrays when they are full. poll removes the head, and drainUntilTime
 * discards entries up to a cutoff and returns the last one discarded. The public synchronized
 * methods hold the lock, while grow, removeHead and drainUntil expect their caller to hold it.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import java.util.Arrays;

public final class TimestampedQueue {
    public int head;
    public int count;
    public long[] times = new long[10];
    public Object[] values = new Object[10];

    public void grow() {
        int capacity = this.values.length;
        if (this.count < capacity) {
            return;
        }
        int newCapacity = capacity << 1;
        long[] newTimes = new long[newCapacity];
        Object[] newValues = new Object[newCapacity];
        // The ring is unrolled with the head moved to index 0. Example: with capacity 10 and head
        // 7, slots 7 to 9 go to 0 to 2, slots 0 to 6 go to 3 to 9, and the new capacity is 20.
        int tailLength = capacity - this.head;
        System.arraycopy(this.times, this.head, newTimes, 0, tailLength);
        System.arraycopy(this.values, this.head, newValues, 0, tailLength);
        if (this.head > 0) {
            System.arraycopy(this.times, 0, newTimes, tailLength, this.head);
            System.arraycopy(this.values, 0, newValues, tailLength, this.head);
        }
        this.times = newTimes;
        this.values = newValues;
        this.head = 0;
    }

    public final Object removeHead() {
        Assertions.checkState(this.count > 0);
        Object value = this.values[this.head];
        // The slot is nulled so the queue no longer holds a reference to the removed value.
        this.values[this.head] = null;
        this.head = (this.head + 1) % this.values.length;
        this.count--;
        return value;
    }

    public final synchronized void clear() {
        this.head = 0;
        this.count = 0;
        Arrays.fill(this.values, null);
    }

    public final synchronized int size() {
        return this.count;
    }

    public final synchronized void push(long timestamp, Object value) {
        if (this.count > 0) {
            int lastIndex = ((this.head + this.count) - 1) % this.values.length;
            // A timestamp at or before the last one discards the whole queue. Example: if the tail
            // is at 50, pushing 50 leaves only the new pair.
            if (timestamp <= this.times[lastIndex]) {
                clear();
            }
        }
        grow();
        int tail = (this.head + this.count) % this.values.length;
        this.times[tail] = timestamp;
        this.values[tail] = value;
        this.count++;
    }

    public final synchronized Object poll() {
        return this.count == 0 ? null : removeHead();
    }

    public final synchronized Object drainUntilTime(long cutoff) {
        return drainUntil(cutoff, true);
    }

    /**
     * Removes entries from the head while they are at or before the cutoff and returns the last
     * one removed, or null if none was removed. With allowLastIfBefore false, it also takes the
     * first later entry when that entry is closer than the last removed one. Example: with cutoff
     * 100 and times 90, 105 and 120, it takes 90, then 105 (5 is less than 10), and stops at 120.
     */
    public final Object drainUntil(long cutoff, boolean allowLastIfBefore) {
        long bestDiff = Long.MAX_VALUE;
        Object value = null;
        while (this.count > 0) {
            long diff = cutoff - this.times[this.head];
            if (diff < 0 && (allowLastIfBefore || (-diff) >= bestDiff)) {
                break;
            }
            value = removeHead();
            bestDiff = diff;
        }
        return value;
    }
}
