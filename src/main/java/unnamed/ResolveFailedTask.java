package unnamed;

/**
 * An address lookup failed: the next service is looked up, and this one again after a second.
 */
public final class ResolveFailedTask implements Runnable {
    public final LanResolveListener listener;
    public final String serviceName;
    public final int errorCode;

    public ResolveFailedTask(LanResolveListener listener, String serviceName, int errorCode) {
        this.listener = listener;
        this.serviceName = serviceName;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        LanDiscovery discovery = listener.discovery;
        discovery.resolving = false;
        if (discovery.stopped) return;
        if (discovery.resolvedServices.containsKey(serviceName)) {
            discovery.handler.postDelayed(new ResolveRetryTask(discovery, serviceName), 1000L);
        }
        discovery.resolveNext();
    }
}
