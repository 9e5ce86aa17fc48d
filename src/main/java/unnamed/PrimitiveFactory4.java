/*
 * Builds primitives by passing the key, cast to ConcreteKey, to PrimitiveCreator.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveFactory4 implements PrimitiveFactory {

  @Override
  public final Primitive createPrimitive(KeyFormat key) throws GeneralSecurityException {
    return PrimitiveCreator.create((ConcreteKey) key);
  }
}
