/*
 * Holds a constant flags value of zero, assigned in a static initializer.
 */
package unnamed;

public abstract class DefaultFlags {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        DefaultFlags.class.getClassLoader();
    }
}
