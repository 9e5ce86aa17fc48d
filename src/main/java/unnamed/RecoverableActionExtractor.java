package unnamed;

import android.app.RecoverableSecurityException;

public final class RecoverableActionExtractor {
  /**
   * Unchecked cast: null comes back as null, and any other type throws ClassCastException.
   */
  public static RecoverableSecurityException asRecoverableSecurityException(Object obj) {
    return (RecoverableSecurityException) obj;
  }

  /** The same cast, under the name the audio gallery uses. */
  public static RecoverableSecurityException toRecoverable(Object obj) {
    return asRecoverableSecurityException(obj);
  }
}
