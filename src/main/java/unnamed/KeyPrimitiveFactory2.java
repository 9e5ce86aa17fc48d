/*
 * Implements PrimitiveFactory by passing the primitive to AeadPrimitives.create and letting its
 * GeneralSecurityException propagate.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveFactory2 implements PrimitiveFactory {
    @Override // unnamed.PrimitiveFactory
    public final KeyFormat getPrimitive(Primitive primitive) throws GeneralSecurityException {
        return AeadPrimitives.create(primitive);
    }
}
