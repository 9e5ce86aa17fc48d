/*
 * Joins RequestHandler and dee and exposes qz1.a as the shared DEFAULT.
 */
package unnamed;

public interface RenderingHost extends RequestHandler, dee {
    public static final qz1 DEFAULT = qz1.a;
}
