/*
 * Creates threads named "selfie-post" and marks them daemon, so they do not keep the JVM alive
 * once all other threads have ended.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.concurrent.ThreadFactory;

public final class SelfiePostThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        CameraXService service = CameraXService.instance;
        Thread t = new Thread(runnable, "selfie-post");
        t.setDaemon(true);
        return t;
    }
}
