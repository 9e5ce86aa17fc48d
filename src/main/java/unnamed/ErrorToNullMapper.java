/*
 * Maps any Throwable to null; other input throws ClassCastException.
 */
package unnamed;

public final class ErrorToNullMapper implements d66 {
    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        return null;
    }
}
