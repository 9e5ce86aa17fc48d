/*
 * Mutable pair of x and y coordinates stored as doubles.
 */
package unnamed;

public final class Coordinates2D {
    public double xCoord;
    public double yCoord;
}
