/*
 * CameraX muxer factory that logs a fallback event to the service and returns a new MediaMuxerImpl
 * on every create call; the output argument is not used.
 */
package unnamed;

import androidx.camera.video.internal.muxer.MediaMuxerImpl;
import androidx.camera.video.internal.muxer.Muxer;
import androidx.camera.video.internal.muxer.MuxerFactory;

import com.selvitro.BVRUltimate.CameraXService;

public final class MediaMuxerFactory implements MuxerFactory {

    public final CameraXService service;

    public MediaMuxerFactory(CameraXService service) {
        this.service = service;
    }

    @Override
    public final Muxer create(int output) {
        this.service.logEvent("MediaMuxerImpl fallback");
        Muxer muxer = new MediaMuxerImpl();
        return muxer;
    }
}
