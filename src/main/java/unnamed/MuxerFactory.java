/*
 * CameraX muxer factory that logs a fallback note on every call and returns a new MediaMuxerImpl
 * whatever format is requested.
 */
package unnamed;

import androidx.camera.video.internal.muxer.MediaMuxerImpl;
import androidx.camera.video.internal.muxer.Muxer;

import com.selvitro.BVRUltimate.CameraXService;

public final class MuxerFactory implements androidx.camera.video.internal.muxer.MuxerFactory {
    public final CameraXService service;

    public MuxerFactory(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final Muxer create(int format) {
        this.service.logInfo("HIGH_SPEED: MediaMuxerImpl fallback");
        return new MediaMuxerImpl();
    }
}
