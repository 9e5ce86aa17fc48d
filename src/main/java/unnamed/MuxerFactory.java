package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class MuxerFactory implements no9 {
    public final CameraXService service;

    public MuxerFactory(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final ko9 create(int format) {
        this.service.logInfo("HIGH_SPEED: MediaMuxerImpl fallback");
        return new c39();
    }
}
