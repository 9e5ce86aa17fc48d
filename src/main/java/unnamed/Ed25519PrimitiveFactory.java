/*
 * Builds an Ed25519 signing primitive from its proto key, and refuses in FIPS mode.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class Ed25519PrimitiveFactory implements PrimitiveAdapterBase {
    @Override
    public final Object create(KeyFormat keyFormat) {
        Ed25519KeyProto protobufKey = (Ed25519KeyProto) keyFormat;
        // When this check fails, FipsGuard.fail runs with the FIPS message.
        if (FipsMode.supports(1)) {
            try {
                return Ed25519Keys.fromProto(protobufKey);
            } catch (GeneralSecurityException e) {
                // The LEGACY variant gets the one-byte suffix {0}; every other variant gets an
                // empty one.
                return new Ed25519Signer(protobufKey.x.bytes(), protobufKey.y.bytes(), protobufKey.params.prefix == SignatureVariant.LEGACY ? new byte[]{0} : new byte[0]);
            }
        } else {
            FipsGuard.fail("Can not use Ed25519 in FIPS-mode.");
            return null;
        }
    }
}
