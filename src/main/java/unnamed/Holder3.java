package unnamed;

/**
 * Provides one shared instance of an empty final class that has no behavior.
 */
public final class Holder3 {
    public static final Holder3 INSTANCE = new Holder3();
}
