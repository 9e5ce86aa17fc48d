/*
 * DomError subclass carrying the credentials abort-error type string.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

public final class AbortErrorException extends DomError {
	public AbortErrorException() {
		super("androidx.credentials.TYPE_ABORT_ERROR");
	}
}
