/*
 * Holds one shared integer constant, set to zero in a static initializer.
 */
package unnamed;

public abstract class Constants3 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
