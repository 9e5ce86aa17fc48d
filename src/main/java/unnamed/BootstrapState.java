/*
 * Holds the host context and a fresh StateCache, and runs StartupCheck each time one is
 * constructed.
 */
package unnamed;

public final class BootstrapState {

    public final HostContext host;

    public StateCache cache = new StateCache();

    public BootstrapState(HostContext hostContext) {

        host = hostContext;
        StartupCheck.run();
    }
}
