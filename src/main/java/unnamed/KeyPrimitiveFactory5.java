/*
 * Casts the key format to KeyProto and builds its primitive with EcdsaPrimitives.create. A format
 * of any other type fails the cast.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyPrimitiveFactory5 implements PrimitiveFactory {
    @Override
    public final Primitive createPrimitive(KeyFormat keyFormat) throws GeneralSecurityException {
        return EcdsaPrimitives.create((KeyProto) keyFormat);
    }
}
