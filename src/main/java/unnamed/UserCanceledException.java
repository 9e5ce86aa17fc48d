package unnamed;

/**
 * An exception thrown when a user cancels a credential request.
 */
public final class UserCanceledException extends MessageException4 {
  public UserCanceledException(String message) {
    super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
  }
}
