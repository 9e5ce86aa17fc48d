/*
 * Implements KeyDeserializer by handing the given primitive straight to KeyDataFactory.create.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrimitiveProvider implements KeyDeserializer {
    @Override // unnamed.KeyDeserializer
    public final KeyData2 createPrimitive(Primitive2 primitive) throws GeneralSecurityException {
        return KeyDataFactory.create(primitive);
    }
}
