/*
 * Key manager that passes the primitive to KeyFormatFactory.create and returns its result
 * unchanged.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory7 implements KeyManager2 {
   @Override
   public KeyFormat createPrimitive(Primitive k) throws GeneralSecurityException {
      return KeyFormatFactory.create(k);
   }
}
