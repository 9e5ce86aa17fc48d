/*
 * Creates non-daemon threads named BVRPredictiveEncoder that run each task through
 * RunnableWrapper. Because they are non-daemon, they keep the JVM alive until they finish.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.util.concurrent.ThreadFactory;

public final class PredictiveEncoderThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        final MainService service = MainService.instance;
        Thread thread = new Thread(new RunnableWrapper(runnable), "BVRPredictiveEncoder");
        thread.setDaemon(false);
        return thread;
    }
}
