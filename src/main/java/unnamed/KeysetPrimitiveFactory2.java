/*
 * Factory that casts the given key to TypedCryptoKey and delegates creation to PrimitiveCreator;
 * other key types throw ClassCastException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeysetPrimitiveFactory2 implements PrimitiveFactory {
    @Override
    public final CryptoPrimitive createPrimitive(CryptoKey key) throws GeneralSecurityException {
        return PrimitiveCreator.create((TypedCryptoKey) key);
    }

}
