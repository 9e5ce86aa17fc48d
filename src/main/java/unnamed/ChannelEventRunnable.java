/*
 * Looks up the service registered under "onChannelEvent" and passes it, then its h field, to the
 * config data's handle method. If no service is found it does nothing.
 */
package unnamed;

import com.selvitro.BVRUltimate.Receivers.DataLayerListenerService;

public final class ChannelEventRunnable implements Runnable {
    public final ConfigData configData;
    public final ServiceHost manager;

    public ChannelEventRunnable(ServiceHost manager, ConfigData data) {
        this.configData = data;
        this.manager = manager;
    }

    @Override
    public final void run() {
        DataLayerListenerService service = manager.findService("onChannelEvent");
        if (service == null) return;
        ConfigData data = configData;
        data.handle(service);
        data.handle(service.h);
    }
}
