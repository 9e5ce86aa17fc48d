/*
 * Builds a KeyTemplate for the Tink RSA-SSA-PSS public key type URL from a wrapper that must be an
 * RsaSsaPssFormat, or the cast throws ClassCastException. The key data, hash type and version are
 * taken from that format, and the output prefix is DEFAULT.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class RsaSsaPssPublicKeyManager implements PrimitiveManager {
    @Override
    public final KeyTemplate createTemplate(PrimitiveWrapper wrapper) throws GeneralSecurityException {
        return KeyTemplate.create(
            "type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey",
            RsaSsaPssConverter.newKeyBuilder((RsaSsaPssFormat) wrapper).build(),
            OutputPrefixType.DEFAULT,
            RsaSsaPssConverter.convertHashType(((RsaSsaPssFormat) wrapper).params.hashType),
            ((RsaSsaPssFormat) wrapper).version
        );
    }
}
