/*
 * Deserializes key data by passing it to Primitives.parseKey; any GeneralSecurityException from
 * that call propagates unchanged.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyManagerAdapter2 implements KeyDeserializer {
    @Override
    public final KeyData2 deserializeKey(final Primitive2 primitive2) throws GeneralSecurityException {
        return Primitives.parseKey(primitive2);
    }
}
