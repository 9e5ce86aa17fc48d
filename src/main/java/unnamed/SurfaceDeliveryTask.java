/*
 * Runnable that, when run, wraps the surface in a SurfaceResult with code 3 and passes it to the
 * consumer.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceDeliveryTask implements Runnable {
    public final Consumer2 consumer;
    public final Surface surface;

    public SurfaceDeliveryTask(Consumer2 consumer, Surface surface) {
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        SurfaceResult result = new SurfaceResult(3, this.surface);
        this.consumer.accept(result);
    }
}
