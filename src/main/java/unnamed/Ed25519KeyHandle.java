/*
 * Pairs an Ed25519 public-key wrapper with its private key data once they are checked to belong
 * together; the key format and the delegate both come from the wrapper.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class Ed25519KeyHandle extends DelegatingConfigSource {

    public final Ed25519KeyProto keyWrapper;
    public final KeyData3 keyProto;

    public Ed25519KeyHandle(final Ed25519KeyProto keyWrapper, final KeyData3 keyProto) {
        this.keyWrapper = keyWrapper;
        this.keyProto = keyProto;
    }

    public static Ed25519KeyHandle create(final Ed25519KeyProto keyWrapper, final KeyData3 keyProto) throws GeneralSecurityException {
        Metadata2 usageInfo = keyProto.secret;
        // Ed25519 secrets are exactly 32 bytes, so any other length is rejected before derivation.
        if (usageInfo.data.length != 32) {
            throw new GeneralSecurityException(ErrorMessages.format(usageInfo.data.length, "Ed25519 key must be constructed with key of length 32 bytes, not "));
        }
        // Recomputes the public key from the secret and compares the bytes with the stored one, so
        // a secret paired with another key's public part fails here.
        if (!Arrays.equals(keyWrapper.publicKey.toBytes(), Ed25519Util.wrapBytes(Ed25519Util.derivePublicKey(usageInfo.toBytes())).toBytes())) {
            Check.fail("Ed25519 keys mismatch");
            return null;
        }
        return new Ed25519KeyHandle(keyWrapper, keyProto);
    }

    @Override
    public final KeyData2 getKeyFormat() {
        return keyWrapper.keyFormat;
    }

    @Override
    public final KeySource delegate() {
        return keyWrapper;
    }
}
