/*
 * Checked exception that pairs a message with the throwable that caused it.
 */
package unnamed;

public final class CameraIndexException extends Exception {
    public CameraIndexException(String message, Throwable cause) {
        super(message, cause);
    }
}
