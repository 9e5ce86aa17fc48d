package unnamed;

public final class AbortErrorException extends CredentialException {
	/**
	 * Always reports the androidx credentials abort error type.
	 */
	public AbortErrorException() {
		super("androidx.credentials.TYPE_ABORT_ERROR");
	}
}
