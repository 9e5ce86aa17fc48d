/*
 * Stateless class exposing one shared INSTANCE created when the class loads.
 */
package unnamed;

public final class EmptyHolder10 {
    public static final EmptyHolder10 INSTANCE = new EmptyHolder10();
}
