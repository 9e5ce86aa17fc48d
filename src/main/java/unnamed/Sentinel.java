package unnamed;

/**
 * Provides one shared instance of an empty final class that has no behavior.
 */
public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();
}
