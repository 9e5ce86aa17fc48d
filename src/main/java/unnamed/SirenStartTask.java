package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Sounds the alarm on the camera when the viewer asks for the siren.
 */
public final class SirenStartTask implements Runnable {
    public final MainService service;

    public SirenStartTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.playAlarmSound();
    }
}
