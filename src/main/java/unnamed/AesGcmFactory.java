/*
 * Builds an AEAD primitive from an AES-GCM key after checking its parameters. Only an IV size of
 * 12 and a tag size of 16 are accepted; any other value raises a GeneralSecurityException that
 * names the size it received. The returned object holds no state of its own.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

public final class AesGcmFactory implements AeadPrimitive {

    public static AesGcmFactory create(AesGcmKey aesGcmKey) throws GeneralSecurityException {
        AesGcmParameters keyFormat = aesGcmKey.parameters;
        if (keyFormat.ivSize != 12) {
            throw new GeneralSecurityException(MessageText.withValue(keyFormat.ivSize, "Expected IV Size 12, got "));
        }
        if (keyFormat.tagSize != 16) {
            throw new GeneralSecurityException(MessageText.withValue(keyFormat.tagSize, "Expected tag Size 16, got "));
        }
        byte[] rawKeyBytes = aesGcmKey.keyMaterial.bytes.toByteArray();
        ByteSequence outputPrefix = aesGcmKey.outputPrefix;
        AesGcmFactory aesGcmFactory = new AesGcmFactory();
        // When FipsCheck.isCompatible(2) is false, the error is reported and null is returned,
        // provided FipsErrors.report returns at all.
        if (FipsCheck.isCompatible(2)) {
            int flags = AesGcmCipher.flags;
            // The key is validated and wrapped, but none of these results is kept.
            AesKeyValidator.validateKeySize(rawKeyBytes.length);
            new SecretKeySpec(rawKeyBytes, "AES");
            outputPrefix.toByteArray();
            return aesGcmFactory;
        }
        FipsErrors.report("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
        return null;
    }
}
