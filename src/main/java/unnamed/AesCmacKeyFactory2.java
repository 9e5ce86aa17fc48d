/*
 * Builds an AES-CMAC primitive from a key format and accepts only 32-byte keys. A 32-byte config
 * is validated together with its options, and its payload is verified before a new primitive is
 * returned.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

public final class AesCmacKeyFactory2 implements PrimitiveAdapterBase {
    @Override // PrimitiveAdapterBase
    public final Object createKey(KeyFormat keyFormat) throws InvalidAlgorithmParameterException {
        KeyFormatterResult result = (KeyFormatterResult) keyFormat;
        CmacParams cmacParams = result.config;
        // For example, a size of 16 skips the branch and goes to Check.fail with the size message.
        int keySize = cmacParams.keySizeBytes;
        if (keySize == 32) {
            AesCmacPrimitive primitive = new AesCmacPrimitive();
            KeyValidator.validate(AesCmacInput.create(KeySize.of(keySize), result.options));
            result.payload.verify();
            // The LEGACY variant is compared with equals, so any config holding that variant takes
            // this branch.
            if (cmacParams.variant.equals(AesCmacVariant.LEGACY)) {
                Arrays.copyOf(AesCmacPrimitive.LEGACY_SUFFIX, 1);
            }
            return primitive;
        }
        Check.fail("AesCmacKey size wrong, must be 32 bytes");
        // This null is returned only if Check.fail returns instead of throwing.
        return null;
    }
}
