/*
 * Mutable holder for the four edges of a float rectangle.
 */
package unnamed;

public final class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
