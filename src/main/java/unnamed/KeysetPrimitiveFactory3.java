/*
 * Builds a CipherPrimitive from a key format, which must be a CipherKey or the cast throws
 * ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeysetPrimitiveFactory3
    implements PrimitiveFactory {
  @Override
  public final Primitive createPrimitive(KeyFormat keyFormat) throws GeneralSecurityException {
    return CipherPrimitive.create((CipherKey) keyFormat);
  }
}
