/*
 * Receives window layout updates for one activity, translates each update into a LayoutInfo, keeps
 * the latest one and forwards it to every registered listener. A listener added later gets the
 * latest value at once. One lock guards both the cached value and the listener set.
 */
package unnamed;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

public final class WindowLayoutConsumer implements Consumer {
    public LayoutInfo lastLayoutInfo;
    public final Activity activity;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;

    public WindowLayoutConsumer(Activity activity) {
        this.activity = activity;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    /**
     * The replay and the registration both happen under the lock, so an update arriving
     * concurrently reaches the new listener either through the replay or through accept, and is
     * not lost.
     */
    public final void addListener(LayoutInfoListener listener) {
        this.lock.lock();
        try {
            LayoutInfo layoutInfo = this.lastLayoutInfo;
            if (layoutInfo != null) {
                listener.accept(layoutInfo);
            }
            // The set ignores a duplicate listener, but that listener still receives the replay
            // above.
            this.listeners.add(listener);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void accept(Object obj) {
        WindowLayoutInfo windowLayoutInfo = (WindowLayoutInfo) obj;
        windowLayoutInfo.getClass();
        this.lock.lock();
        try {
            // Listeners run while the lock is held, in registration order. A listener that blocks
            // delays later updates and any addListener call.
            this.lastLayoutInfo = LayoutInfoConverter.translate(this.activity, windowLayoutInfo);
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((ValueConsumer) it.next()).accept(this.lastLayoutInfo);
            }
        } finally {
            this.lock.unlock();
        }
    }
}
