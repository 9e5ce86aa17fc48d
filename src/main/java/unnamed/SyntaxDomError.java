/*
 * DomError for syntax errors, identified by the credentials TYPE_SYNTAX_ERROR type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

/**
 * Syntax error type.
 */
public final class SyntaxDomError extends DomError {

    public SyntaxDomError() {
        super("androidx.credentials.TYPE_SYNTAX_ERROR");
    }
}
