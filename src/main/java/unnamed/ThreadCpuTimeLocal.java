/*
 * Lazily creates each thread's value on its first get by capturing that thread's CPU time, and
 * also records the value in a shared map keyed by thread. The map is weak, so entries can go once
 * their threads are collected.
 */
package unnamed;

import android.os.SystemClock;

import ads_mobile_sdk.ThreadStartTime;
import ads_mobile_sdk.ThreadStartTimes;

import java.util.WeakHashMap;

public final class ThreadCpuTimeLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        WeakHashMap weakHashMap = ThreadStartTimes.byThread;
        ThreadStartTime threadStartTime = new ThreadStartTime(SystemClock.currentThreadTimeMillis());
        Thread currentThread = Thread.currentThread();
        WeakHashMap weakHashMap2 = ThreadStartTimes.byThread;
        // Several threads may initialize at once, so the put is made while holding the shared
        // map's lock.
        synchronized (weakHashMap2) {
            weakHashMap2.put(currentThread, threadStartTime);
        }
        return threadStartTime;
    }
}
