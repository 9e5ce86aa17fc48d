package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

/**
 * An exception type for any provider errors occurring during the process of obtaining a credential
 */
public final class OperationErrorType extends DomError {
    /**
     * Public constructor
     *
     */
    public OperationErrorType() {
        // Fixed type string identifying this error category.
        super("androidx.credentials.TYPE_OPERATION_ERROR");
    }
}
