/*
 * Clears the overlay. It drops every registered listener first. Then, if the processor is
 * initialized, not released and has a valid overlay surface, it paints the whole canvas
 * transparent and hands it back to the processor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.Surface;

public final class OverlayClearRunnable implements Runnable {
	public final SurfaceProcessorImpl processor;
	public OverlayClearRunnable(SurfaceProcessorImpl processor) {
		this.processor = processor;
	}
	@Override public void run() {
		SurfaceProcessorImpl processor = this.processor;
		// Drop all listeners.
		synchronized (processor.listeners) {
			processor.listeners.clear();
		}
		if (processor.released || !processor.initialized) return;
		Surface surface = processor.overlaySurface;
		if (surface == null || !surface.isValid()) {
			Log.w("SurfaceProcessorImpl", "clearOverlays skipped – overlay surface unavailable");
			return;
		}
		try {
			Canvas canvas = surface.lockCanvas(null);
			// Color 0 with CLEAR mode wipes every pixel to transparent; any failure here is only
			// logged.
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			processor.postOverlayCanvas(canvas);
		} catch (Throwable t) {
			Log.e("SurfaceProcessorImpl", "clearOverlays failed", t);
		}
	}
}
