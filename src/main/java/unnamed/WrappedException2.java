/*
 * Unchecked wrapper exception that adds only message and message-with-cause constructors to
 * BaseWrappedException.
 */
package unnamed;

public final class WrappedException2 extends BaseWrappedException {
    public WrappedException2(String message) {
        super(message);
    }

    public WrappedException2(String message, Throwable cause) {
        super(message, cause);
    }
}
