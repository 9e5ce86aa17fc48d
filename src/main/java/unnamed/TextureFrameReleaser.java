/*
 * GL-thread task that removes the renderer's texture frames. On a RuntimeException it records the
 * exception in failure, logs it and counts down removalLatch when one is set; the success path
 * does not touch the latch.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class TextureFrameReleaser implements GlRunnable {
    public final SurfaceOwner renderer;

    public TextureFrameReleaser(SurfaceOwner surfaceOwner) {
        this.renderer = surfaceOwner;
    }

    @Override
    public final void run() {
        SurfaceOwner surfaceOwner = this.renderer;
        try {
            surfaceOwner.removeTextureFrames();
        } catch (RuntimeException e) {
            surfaceOwner.failure = e;
            MediaLog.error("", "Failed to remove texture frames", e);
            CountDownLatch countDownLatch = surfaceOwner.removalLatch;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }
}
