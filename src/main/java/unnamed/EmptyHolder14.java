/*
 * Holds one shared, stateless instance in INSTANCE.
 */
package unnamed;

public final class EmptyHolder14 {
    public static final EmptyHolder14 INSTANCE = new EmptyHolder14();
}
