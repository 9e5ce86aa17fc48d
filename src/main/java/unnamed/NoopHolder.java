package unnamed;

/**
 * Provides one shared instance of an empty final class that has no behavior.
 */
public final class NoopHolder {
    public static final NoopHolder INSTANCE = new NoopHolder();
}
