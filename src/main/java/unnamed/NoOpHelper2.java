/*
 * Abstract holder of one static method that does nothing and an empty constructor.
 */
package unnamed;

public abstract class NoOpHelper2 {

    public static void doNothing() {
    }

    public NoOpHelper2() {
    }
}
