/*
 * Implements PrimitiveFactory2 by delegating every request to AesCmacPrimitives.create, which may
 * throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeysetHandleWrapper implements PrimitiveFactory2 {
    @Override
    public final KeyData2 getPrimitive(Primitive2 primitive) throws GeneralSecurityException {
        return AesCmacPrimitives.create(primitive);
    }
}
