/*
 * Immutable width, height, enabled flag and callback. The int flag becomes true for any nonzero
 * value, such as 2 or -1, and false only for 0.
 */
package unnamed;

public final class ShapeParams {
    public final int width;
    public final int height;
    public final boolean enabled;
    public final ContextInvoker callback;

    public ShapeParams(int width, int height, int enabledFlag, ContextInvoker consumer) {
        this.width = width;
        this.height = height;
        this.enabled = enabledFlag != 0;
        this.callback = consumer;
    }
}
