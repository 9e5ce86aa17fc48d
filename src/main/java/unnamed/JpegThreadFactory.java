package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Names the thread that reads a background camera's image or MJPEG stream.
 */
public final class JpegThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "BVR-WorldCam-BG-Jpeg");
    }
}
