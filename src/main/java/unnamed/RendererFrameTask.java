/*
 * Performs one step on the re5 renderer passed in, where the renderer's own fields decide what
 * happens. All work runs inside run(), reading and writing the renderer's state directly, with no
 * locking in this class.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class RendererFrameTask implements ote {
    public final re5 renderer;

    public RendererFrameTask(final re5 renderer) {
        this.renderer = renderer;
    }
    @Override
    public final void run() {
        final re5 renderer = this.renderer;
        n04.a();
        if (renderer.r) {
            renderer.j.add(renderer.q);
        }
        if (renderer.u) {
            renderer.h.updateTexImage();
            renderer.j.poll();
            // countDown is reached only when t is set and the poll has just left j empty.
            if (renderer.t != null && renderer.j.isEmpty()) {
                renderer.t.countDown();
            }
        } else {
            if (renderer.o) {
                Future scheduledFuture = renderer.s;
                if (scheduledFuture != null) {
                    scheduledFuture.cancel(false);
                }
                renderer.s = null;
                // Any earlier future is cancelled without interruption before a new le5 is
                // scheduled, so the new task replaces the pending one instead of adding to it.
                renderer.s = renderer.k.schedule(new le5(renderer), re5.y, TimeUnit.MILLISECONDS);
            }
            ++renderer.n;
            renderer.r();
        }
    }
}
