/*
 * Creates primitives by passing the given Primitive unchanged to AesCmacPrimitives.create and
 * returning its KeyFormat.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AeadKeyPrimitiveFactory implements PrimitiveFactory {
    @Override // unnamed.PrimitiveFactory
    public final KeyFormat getPrimitive(Primitive primitive) throws GeneralSecurityException {
        return AesCmacPrimitives.create(primitive);
    }
}
