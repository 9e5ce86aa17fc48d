/*
 * Receives window layout updates for one activity, translates each one into a
 * WindowLayoutInfoImpl, caches it and passes it to each registered listener. A ReentrantLock
 * guards the cache and the listener set, so an update and a registration never interleave. A
 * listener added after an update receives the cached layout at once.
 */
package unnamed;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

public final class WindowLayoutTracker implements Consumer {
    public WindowLayoutInfoImpl lastLayoutInfo;
    public final LinkedHashSet listeners;
    public final ReentrantLock lock;
    public final Activity activity;

    public WindowLayoutTracker(Activity activity) {
        this.activity = activity;
        lock = new ReentrantLock();
        listeners = new LinkedHashSet();
    }

    @Override
    public final void accept(Object o) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) o;
        windowLayoutInfo.getClass();

        ReentrantLock reentrantLock = lock;
        // Listeners are called while the lock is held, so a listener that blocks also delays
        // further updates and registrations.
        reentrantLock.lock();

        try {
            lastLayoutInfo = WindowLayoutMapper.translate(activity, windowLayoutInfo);

            // LinkedHashSet keeps registration order, so listeners are notified in the order they
            // were added, and adding the same listener twice has no effect.
            for (Object obj : listeners) {
                Consumer2 consumerB = (Consumer2) obj;
                consumerB.accept(lastLayoutInfo);
            }
        } finally {
            reentrantLock.unlock();
        }

    }

    public final void addListener(LayoutListener layoutListener) {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();

        try {
            // A new listener immediately receives the last known layout, if any.
            WindowLayoutInfoImpl windowLayoutInfo = lastLayoutInfo;
            if (windowLayoutInfo != null) {
                layoutListener.accept(windowLayoutInfo);
            }

            listeners.add(layoutListener);
        } finally {
            reentrantLock.unlock();
        }

    }
}
