package unnamed;

/**
 * The cloud account must be connected, or connected again, in the Cloud settings before an
 * upload can go through.
 */
public final class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
