package unnamed;

/**
 * Exception for a DOM error raised while getting a public key credential.
 */
public final class PublicKeyCredentialException extends MessageException4 {

  public static final int VERSION_CODE;
  public static final int FLAG_NONE = 0;

  static {
    VERSION_CODE = 0;
  }

  /**
   * Constructs a new {@link PublicKeyCredentialException} with the given {@code errorType} and
   * {@code message}.
   *
   * @param errorType the error whose {@link CredentialException#type} completes the exception type
   * @param message the error message associated with the error
   */
  public PublicKeyCredentialException(CredentialException errorType, String message) {
    super(
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(errorType.type),
        message);
    String type = "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(errorType.type);
    if (type.length() <= 0) {
      Checks.fail("type must not be empty");
      throw null;
    }
  }
}
