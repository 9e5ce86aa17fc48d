/*
 * Six distinct Marker instances with no state, so only reference identity tells them apart.
 */
package unnamed;

public final class Marker {
    public static final Marker first = new Marker();
    public static final Marker second = new Marker();
    public static final Marker third = new Marker();
    public static final Marker fourth = new Marker();
    public static final Marker fifth = new Marker();
    public static final Marker sixth = new Marker();
}
