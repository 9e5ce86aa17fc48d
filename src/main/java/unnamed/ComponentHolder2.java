package unnamed;

/**
 * Holder of nullable state component references.
 */
public final class ComponentHolder2 {

    public RootState rootState;
    public SessionState sessionState;
    public CallState callState;
    public MediaState mediaState;
    public ConfigHolder3 transportState;
    public RouteState routeState;
}
