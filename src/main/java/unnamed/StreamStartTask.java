package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * The baby unit of the LAN screen: opens the link to the other unit, which starts the preview
 * once the parent asks for it.
 */
public final class StreamStartTask implements Runnable {
    public final MainService service;

    public StreamStartTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.prepareConnection();
    }
}
