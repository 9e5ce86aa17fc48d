/*
 * Creates an X-AES-GCM primitive from key data, which must be an XAesGcmKeyParams or the cast
 * throws.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class TinkKeyFactory implements KeyPrimitiveFactory3 {
    @Override
    public final Primitive2 getPrimitive(KeyData2 keyData) throws GeneralSecurityException {
        return XAesGcmPrimitiveFactory.create((XAesGcmKeyParams) keyData);
    }
}
