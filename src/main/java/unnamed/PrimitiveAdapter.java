/*
 * Builds a primitive by casting the key format to ResponseSnapshot for PrimitiveFactory9, so any
 * other format throws ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveAdapter implements PrimitiveAdapterBase {
  @Override
  public final Object createPrimitive(KeyFormat keyFormat) throws GeneralSecurityException {
    return PrimitiveFactory9.create((ResponseSnapshot) keyFormat);
  }
}
