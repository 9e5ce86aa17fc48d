/*
 * Builds a primitive by casting the key to KeyParams and wrapping it; any other key type throws
 * ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class DefaultPrimitiveFactory implements KeyPrimitiveFactory3 {
  @Override
  public Primitive2 getPrimitive(KeyData2 key) throws GeneralSecurityException {
    return PrimitiveWrappers.wrap((KeyParams) key);
  }
}
