/*
 * Credential DomError subtype identified by the type string
 * androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class WrongDocumentError extends DomError
{
    public WrongDocumentError()
    {
        super("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR");
    }
}
