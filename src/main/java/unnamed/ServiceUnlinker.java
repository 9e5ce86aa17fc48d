/*
 * Detaches the manager's death recipient from its bound service, then clears the service reference
 * and the bound flag.
 */
package unnamed;

public final class ServiceUnlinker extends ServiceTask {
    public final ServiceRequest holder;

    public ServiceUnlinker(ServiceRequest request) {
        this.holder = request;
    }

    @Override
    public final void unlinkDeath() {
        ServiceConnectionManager manager = this.holder.manager;
        manager.logger.debug("unlinkToDeath");
        // Must run before the service is cleared, since it reads manager.service.
        manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
        manager.service = null;
        manager.bound = false;
    }
}
