/*
 * Holds one eagerly created instance of an empty class, shared through INSTANCE.
 */
package unnamed;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
