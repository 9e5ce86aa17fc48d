/*
 * A DomError carrying the androidx credentials invalid-character error type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class InvalidCharacterError extends DomError {
    public InvalidCharacterError() {
        super("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR");
    }
}
