/*
 * Key manager whose create passes the key template straight to Primitives.build and returns the
 * result; exceptions propagate unchanged.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyFactoryEntry implements KeyManager2 {

  public KeyFactoryEntry() {
  }

  @Override
  public final KeyFormat create(Primitive keyTemplate) throws GeneralSecurityException {
    return Primitives.build(keyTemplate);
  }
}
