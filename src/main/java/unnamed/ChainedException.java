/*
 * Checked exception that wraps a cause; its message becomes the toString() of a non-null cause.
 */
package unnamed;

public final class ChainedException extends Exception {
    public ChainedException(Throwable t) {
        super(t);
    }
}
