package unnamed;

/**
 * The state a camera screen keeps of its service session. state holds the screen's code: 0, 10
 * and 30 mean idle enough to start something, 20, 25, 40 and 50 a running session, 27 a restart
 * on its way, 5 and 200 a screen that has let go of the service.
 */
public final class ServiceState {
    public final String name;
    public short state;

    public ServiceState(String name, int state) {
        this.name = name;
        this.state = (short) state;
    }
}
