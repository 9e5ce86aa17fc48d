/*
 * Keeps values in a ring buffer ordered by increasing timestamp, with times and values held in
 * parallel arrays that start at head. Adding a time no later than the newest entry first empties
 * the queue, so the queued times stay strictly increasing. The arrays double in size when full.
 * Polling removes entries from head, either a single entry or every entry up to a timestamp.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import java.util.Arrays;

public final class TimedQueue {
    public long[] times = new long[10];
    public Object[] values = new Object[10];
    public int head = 0;
    public int size = 0;

    public final synchronized void add(long time, Object value) {
        if (this.size > 0) {
            int lastIndex = (this.head + this.size) - 1;
            Object[] currentValues = this.values;
            // An out-of-order or repeated time discards everything already queued; for example,
            // adding 5 after 7 leaves only 5.
            if (time <= this.times[lastIndex % currentValues.length]) {
                clear();
            }
        }
        grow();
        int index = (this.head + this.size) % this.values.length;
        this.times[index] = time;
        this.values[index] = value;
        this.size++;
    }

    public final synchronized void clear() {
        this.head = 0;
        this.size = 0;
        Arrays.fill(this.values, null);
    }

    public final void grow() {
        Object[] currentValues = this.values;
        int length = currentValues.length;
        if (this.size < length) {
            return;
        }
        // Unrolls the ring into doubled arrays. With length 10 and head 4, slots 4..9 move to 0..5
        // and slots 0..3 move to 6..9, and then head resets to 0.
        long[] newTimes = new long[length << 1];
        Object[] newValues = new Object[length << 1];
        int start = this.head;
        int tailCount = length - start;
        System.arraycopy(this.times, start, newTimes, 0, tailCount);
        System.arraycopy(this.values, this.head, newValues, 0, tailCount);
        int wrapped = this.head;
        if (wrapped > 0) {
            System.arraycopy(this.times, 0, newTimes, tailCount, wrapped);
            System.arraycopy(this.values, 0, newValues, tailCount, this.head);
        }
        this.times = newTimes;
        this.values = newValues;
        this.head = 0;
    }

    // Removes entries up to the given time and returns the last one removed (the closest one unless onlyOlder).
    public final Object pollBefore(long timestamp, boolean onlyOlder) {
        Object obj = null;
        long previousDiff = Long.MAX_VALUE;
        while (this.size > 0) {
            long diff = timestamp - this.times[this.head];
            // Stops at the first future entry when onlyOlder is set, or when that entry is no
            // nearer than the previous one. For example, times 8 and 11 at timestamp 10 are both
            // removed, because 1 < 2.
            if (diff < 0 && (onlyOlder || (-diff) >= previousDiff)) {
                break;
            }
            obj = removeHead();
            previousDiff = diff;
        }
        return obj;
    }

    public final synchronized Object poll() {
        if (this.size == 0) {
            return null;
        }
        return removeHead();
    }

    public final synchronized Object pollUntil(long timestamp) {
        return pollBefore(timestamp, true);
    }

    public final Object removeHead() {
        Assertions.checkState(this.size > 0);
        Object[] currentValues = this.values;
        int index = this.head;
        Object obj = currentValues[index];
        currentValues[index] = null;
        Object[] valuesRef = this.values;
        this.head = (index + 1) % valuesRef.length;
        this.size--;
        return obj;
    }

    public final synchronized int size() {
        return this.size;
    }
}
