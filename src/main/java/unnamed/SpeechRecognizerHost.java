package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/** Holds the camera service that the speech listener reports to. */
public final class SpeechRecognizerHost {
    public final CameraXService service;

    public SpeechRecognizerHost(CameraXService service) {
        this.service = service;
    }
}
