package unnamed;

public final class DefaultInstance2 extends EmptyBase {
    /**
     * Shared single instance. The class adds no state of its own.
     */
    public static final DefaultInstance2 INSTANCE = new DefaultInstance2();
}
