/*
 * Receives URI change callbacks for one generation of the monitor service. Each accepted callback
 * bumps the service's frame counter and posts a UriChangeTask, carrying this generation and the
 * new count, to the main handler.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

import java.util.Objects;

public final class ServiceUriListener {

	public final OsirisWorldCamMonitorService service;

	public final int generation;

	public ServiceUriListener(OsirisWorldCamMonitorService service, int generation) {
		this.service = service;
		this.generation = generation;
	}

	public final void onUriChanged(Uri data) {
		OsirisWorldCamMonitorService monitorService = this.service;
		// Ignore callbacks from a stopped or outdated session
		if (!monitorService.running || this.generation != monitorService.generation) return;
		// The counter is incremented only for accepted callbacks, so dropped ones take no frame
		// numbers.
		final int frameNumber = monitorService.frameCounter.incrementAndGet();
		Objects.toString(data);
		Handler handler = monitorService.mainHandler;
		final int i = this.generation;
		handler.post(new UriChangeTask(this, i, frameNumber));
	}
}
