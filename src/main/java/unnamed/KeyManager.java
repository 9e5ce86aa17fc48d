/*
 * Interface whose one method builds a KeyTemplate from bytes or throws GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyManager {

  KeyTemplate createPrimitive(ByteString bytes)
      throws GeneralSecurityException;

}
