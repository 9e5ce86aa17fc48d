/*
 * Holds one eagerly created shared instance of a class with no other members.
 */
package unnamed;

public final class SharedInstanceHolder3 {
    public static final SharedInstanceHolder3 INSTANCE = new SharedInstanceHolder3();
}
