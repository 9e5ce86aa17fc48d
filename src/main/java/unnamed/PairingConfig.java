package unnamed;

/** Holds two route items together with their options and a flag. */
public final class PairingConfig {
    public final RouteItem first;
    public final RouteItem second;
    public final PairingOptions options;
    public final boolean enabled;

    /**
     * Fields are final and set only here.
     */
    public PairingConfig(RouteItem first, RouteItem second, PairingOptions options, boolean enabled) {
        this.first = first;
        this.second = second;
        this.options = options;
        this.enabled = enabled;
    }
}
