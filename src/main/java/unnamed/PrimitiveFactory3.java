/*
 * Creates a primitive by casting the key data to SpecificKeyData and passing it to
 * PrimitiveBuilders; other key data types throw ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory3 implements PrimitiveCreator {
  public PrimitiveFactory3() {}
  
  @Override
  public Primitive2 create(KeyData2 keyData)
      throws GeneralSecurityException {
    return PrimitiveBuilders.build((SpecificKeyData) keyData);
  }
}
