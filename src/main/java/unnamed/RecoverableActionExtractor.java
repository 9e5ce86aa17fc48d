package unnamed;

import android.app.RecoverableSecurityException;

public final class RecoverableActionExtractor {
  /**
   * Unchecked cast: null comes back as null, and any other type throws ClassCastException.
   */
  public static RecoverableSecurityException asRecoverableSecurityException(Object obj) {
    return (RecoverableSecurityException) obj;
  }
}
