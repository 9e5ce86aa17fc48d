package unnamed;

public final class LayoutCheck {
    /**
     * Always throws: a layout lacks a view the screen needs.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
