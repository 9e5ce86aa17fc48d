package unnamed;

/**
 * A camera in the registry, when it was last seen, the catalogue that listed it and how many of
 * that catalogue's refreshes covering it missed it in a row.
 */
public final class RegistryRecord {
    public final WebcamEntry camera;
    public final long lastSeen;
    public final String catalogueProvider;
    public int missedRefreshes;

    public RegistryRecord(WebcamEntry camera, long lastSeen, String catalogueProvider, int missedRefreshes) {
        this.camera = camera;
        this.lastSeen = lastSeen;
        this.catalogueProvider = catalogueProvider;
        this.missedRefreshes = missedRefreshes;
    }
}
