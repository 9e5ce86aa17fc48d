package unnamed;

public final class ConstraintErrorException extends CredentialException {
    public ConstraintErrorException() {
        super("androidx.credentials.TYPE_CONSTRAINT_ERROR");
    }
}
