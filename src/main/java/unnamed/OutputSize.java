package unnamed;

/**
 * A capture size in pixels.
 */
public final class OutputSize {
    public final int width;
    public final int height;

    public OutputSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
