/*
 * Runs posted work on one lazily started background looper thread, which is created on the first
 * post and only while the open count is positive.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class CameraThread2 {
    public static CameraThread2 instance;
    public Handler handler;
    public final Object lock = new Object();
    public int openCount = 0;
    public HandlerThread thread;

    public final void ensureHandler() {
        synchronized (this.lock) {
            if (this.handler == null) {
                // Without a prior open, openCount is still 0 here and the first post fails with
                // IllegalStateException.
                if (this.openCount <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                HandlerThread handlerThread = new HandlerThread("CameraThread");
                this.thread = handlerThread;
                handlerThread.start();
                this.handler = new Handler(this.thread.getLooper());
            }
        }
    }

    public final void post(Runnable runnable) {
        synchronized (this.lock) {
            // Java monitors are reentrant, so ensureHandler can take the same lock again while
            // post holds it.
            ensureHandler();
            this.handler.post(runnable);
        }
    }
}
