/*
 * Validates key material for a ChaCha20Poly1305 AEAD key. It builds a cipher first. If FipsMode
 * reports incompatibility, it calls FipsGuard.reject and returns null. Otherwise it throws unless
 * the key is exactly 32 bytes. The FIPS check runs first, so in that mode a key of the wrong
 * length gets null rather than an exception.
 */
package unnamed;

import java.security.InvalidKeyException;

import javax.crypto.Cipher;

/** Key for ChaCha20Poly1305. */
public final class ChaCha20Poly1305Key implements AeadPrimitive {

  public static ChaCha20Poly1305Key create(KeyProto key) throws InvalidKeyException {
    Cipher validateCipher = ChaCha20Poly1305Cipher.createCipher();
    byte[] keyBytes = key.secret.bytes.toByteArray();
    key.parameters.keySizeBytes();
    validateCipher.getProvider();

    ChaCha20Poly1305Key res = new ChaCha20Poly1305Key();

    if (!FipsMode.isCompatible(1)) {
      FipsGuard.reject("Can not use ChaCha20Poly1305 in FIPS-mode.");
      return null;
    }
    if (keyBytes.length != 32) {
      throw new InvalidKeyException("The key length in bytes must be 32.");
    }
    return res;
  }
}
