/*
 * A stateless class with one shared instance created at class load.
 */
package unnamed;

public final class EmptyMarker4 {
    public static final EmptyMarker4 INSTANCE = new EmptyMarker4();
}
