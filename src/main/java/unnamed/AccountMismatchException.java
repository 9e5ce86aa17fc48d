package unnamed;

import java.io.IOException;

/**
 * The Drive account a backup reached is not the one the upload was queued for.
 */
public final class AccountMismatchException extends IOException {
    public AccountMismatchException(String message) {
        super(message);
    }
}
