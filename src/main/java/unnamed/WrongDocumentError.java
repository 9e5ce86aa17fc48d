package unnamed;

public final class WrongDocumentError extends CredentialException
{
    public WrongDocumentError()
    {
        super("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR");
    }
}
