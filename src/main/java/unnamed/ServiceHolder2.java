package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * The service that finished stories are handed to.
 */
public final class ServiceHolder2 {
    public final MainService service;

    public ServiceHolder2(MainService service) {
        this.service = service;
    }
}
