/*
 * Immutable wrapper around one Throwable, which the constructor does not check for null.
 */
package unnamed;

public final class ErrorHolder {
    public final Throwable error;

    public ErrorHolder(Throwable error) {
        this.error = error;
    }
}
