/*
 * Signature engine that hashes signed bytes with a MessageDigest chosen by algorithm name; an
 * unsupported name makes the constructor throw NoSuchAlgorithmException.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;

public final class DigestSignature extends BaseSignature {
    public final MessageDigest digest;

    public DigestSignature(ResultConsumer resultConsumer, String algorithm) throws NoSuchAlgorithmException {
        super(resultConsumer);
        this.digest = MessageDigest.getInstance(algorithm);
    }

    @Override
    public void engineInitSign(PrivateKey key) throws InvalidKeyException {
        super.engineInitSign(key);
        // Resetting after the base setup discards any bytes fed before this signing began.
        digest.reset();
    }

    @Override
    public void updateByte(byte b) {
        digest.update(b);
    }

    @Override
    public void updateBytes(int offset, int length, byte[] buffer) {
        // Arguments arrive as offset, length, buffer and are reordered for MessageDigest.update.
        digest.update(buffer, offset, length);
    }

    @Override
    public byte[] finishDigest() {
        // MessageDigest.digest also resets the digest, so it is ready for the next message.
        return digest.digest();
    }
}
