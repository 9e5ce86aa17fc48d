/*
 * A DomError that carries the credential constraint-error type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class ConstraintErrorException extends DomError {
    public ConstraintErrorException() {
        super("androidx.credentials.TYPE_CONSTRAINT_ERROR");
    }
}
