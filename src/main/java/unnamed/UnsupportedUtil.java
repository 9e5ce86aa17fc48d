package unnamed;

public final class UnsupportedUtil {
    /**
     * Always throws IllegalArgumentException and never returns normally.
     */
    public static void unsupported() {
        throw new IllegalArgumentException();
    }
}
