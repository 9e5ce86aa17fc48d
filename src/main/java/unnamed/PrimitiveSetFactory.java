/*
 * Implements PrimitiveFactory2 by handing each Primitive2 to PrimitiveRegistry.toKeyData and
 * returning its KeyData2.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveSetFactory implements PrimitiveFactory2 {
    @Override
    public final KeyData2 getPrimitive(Primitive2 primitive) throws GeneralSecurityException {
        return PrimitiveRegistry.toKeyData(primitive);
    }
}
