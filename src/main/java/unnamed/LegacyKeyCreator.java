/*
 * Probes the cipher through createCipher. A GeneralSecurityException from the probe yields a
 * FallbackAead built from the key material and output prefix bytes; otherwise ChaChaAeadFactory
 * builds the primitive from the same key format.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class LegacyKeyCreator implements PrimitiveAdapterBase {

    @Override
    public final Object constructPrimitive(KeyFormat keyFormat) throws InvalidKeyException {
        KeyProto protoKeyFormat = (KeyProto) keyFormat;
        try {
            // The check may throw GeneralSecurityException without declaring it.
            if (false) {
                throw (GeneralSecurityException) null;
            }
            ChaCha20Poly1305Cipher.createCipher();
        } catch (GeneralSecurityException e) {
            return new FallbackAead(protoKeyFormat.keyMaterial.data.toBytes(), protoKeyFormat.outputPrefix.toBytes());
        }
        return ChaChaAeadFactory.create(protoKeyFormat);
    }
}
