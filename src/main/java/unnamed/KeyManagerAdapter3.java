/*
 * Builds a primitive by casting the key data to KeyParams; any other type throws
 * ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyManagerAdapter3 implements PrimitiveCreator {
   @Override
   public final Primitive2 createPrimitive(KeyData2 keyData) throws GeneralSecurityException {
      return PrimitiveKeys.fromParams((KeyParams)keyData);
   }
}
