/*
 * Keeps a usage count per id under one ReentrantLock; retain and release report whether any id
 * moved between unused and used. Ids index straight into counts, so each must lie in 0..size-1. An
 * out-of-range id throws inside the lock, and the finally blocks still unlock it. Counts already
 * changed for earlier ids in that call stay changed.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class RefCounter {
    public final ReentrantLock lock = new ReentrantLock();

    public final long[] counts;

    public final boolean[] flags;
    public boolean changed;

    public RefCounter(int size) {
        this.counts = new long[size];
        this.flags = new boolean[size];
    }

    public final boolean retain(int[] ids) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            boolean becameUsed = false;
            for (int i = 0, length = ids.length; i < length; i++) {
                int id = ids[i];
                long previous = this.counts[id];
                this.counts[id]++;
                // Only the step from 0 to 1 sets the flags, and duplicate ids are counted each
                // time: with counts[3]==0, retain({3,3}) leaves counts[3] at 2 and returns true
                // because of the first copy.
                if (previous == 0L) {
                    becameUsed = true;
                    this.changed = true;
                }
            }
            return becameUsed;
        } finally {
            lock.unlock();
        }
    }

    public final boolean release(int[] ids) {
        ids.getClass();

        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            boolean becameUnused = false;
            for (int i = 0, length = ids.length; i < length; i++) {
                int id = ids[i];
                long previous = this.counts[id];
                this.counts[id]--;
                // Mirrors retain: the result is true only when some id drops from 1 to 0, and
                // changed is set here but never cleared in this class.
                if (previous == 1L) {
                    becameUnused = true;
                    this.changed = true;
                }
            }
            return becameUnused;
        } finally {
            lock.unlock();
        }
    }
}
