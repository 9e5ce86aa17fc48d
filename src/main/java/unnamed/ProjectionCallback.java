package unnamed;

import android.media.projection.MediaProjection;

import com.selvitro.recorderengine.ScreenRecordService;

// Tells the service that its current projection stopped, unless a stop
// was already requested or the projection is no longer the active one.
public final class ProjectionCallback extends MediaProjection.Callback {
    public final ScreenRecordService service;
    public final MediaProjection projection;

    public ProjectionCallback(ScreenRecordService service, MediaProjection projection) {
        super();
        this.service = service;
        this.projection = projection;
    }

    @Override public final void onStop() {
        final ScreenRecordService service = this.service;
        if (service.mediaProjection != this.projection || service.stopRequested) {
            return;
        }
        service.onProjectionStopped();
    }
}
