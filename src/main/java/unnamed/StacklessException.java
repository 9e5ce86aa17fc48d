/*
 * Throwable whose fillInStackTrace returns itself without recording frames, so each instance
 * carries only its message.
 */
package unnamed;

public final class StacklessException extends Throwable {
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }

    public StacklessException(String message) {
        super(message);
    }
}
