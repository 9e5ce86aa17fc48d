/*
 * Key deserializer that delegates to PrimitiveKeys.create and lets its GeneralSecurityException
 * propagate.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyFactoryAdapter implements KeyDeserializer {
    @Override
    public final KeyData2 deserialize(Primitive2 primitive2) throws GeneralSecurityException {
        return PrimitiveKeys.create(primitive2);
    }
}
