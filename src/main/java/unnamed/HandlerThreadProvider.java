/*
 * Each invoke starts a new HandlerThread at priority -3 with a ThreadExceptionHandler. It
 * registers a closer for that thread with the tracker under ResourceType.THREAD and returns a
 * Handler on the thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerThreadProvider implements ValueSource {
    public final ResourceTracker tracker;

    public HandlerThreadProvider(HandlerFactory factory, ResourceTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final Object invoke() {
        HandlerThread handlerThread = new HandlerThread("", -3);
        ThreadExceptionHandler exceptionHandler = new ThreadExceptionHandler();
        handlerThread.setUncaughtExceptionHandler(exceptionHandler);
        handlerThread.start();
        HandlerThreadCloser closer = new HandlerThreadCloser(handlerThread);
        this.tracker.register(ResourceType.THREAD, closer);
        // getLooper waits until the started thread has prepared its looper, so start must come
        // before this call.
        return new Handler(handlerThread.getLooper());
    }
}
