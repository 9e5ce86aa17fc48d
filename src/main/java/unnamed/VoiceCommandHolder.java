package unnamed;

import com.selvitro.BVRUltimate.MainService;

/** Holds the service that the voice command dispatcher reports to. */
public final class VoiceCommandHolder {
    public final MainService service;

    public VoiceCommandHolder(MainService service) {
        this.service = service;
    }
}
