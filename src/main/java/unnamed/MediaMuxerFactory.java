package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class MediaMuxerFactory implements MuxerFactory3 {

    public final CameraXService service;

    public MediaMuxerFactory(CameraXService service) {
        this.service = service;
    }

    @Override
    public final Muxer create(int output) {
        CameraXService current = CameraXService.instance;
        this.service.logEvent("MediaMuxerImpl fallback");
        Muxer muxer = new FallbackMuxer();
        return muxer;
    }
}
