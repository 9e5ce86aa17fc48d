package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

/** Creates a ChaCha20Poly1305 primitive, with a fallback when the cipher cannot be created. */
public final class CipherKeyFactory implements PrimitiveAdapterBase {
  @Override
  public final Object create(BaseKey key)
      throws InvalidKeyException {
    // The key must be a ChaCha20Poly1305KeyFormat; any other BaseKey throws ClassCastException.
    ChaCha20Poly1305KeyFormat keyFormat = (ChaCha20Poly1305KeyFormat) key;
    try {
      // Declares the checked exception handled below.
      if (false) {
        throw (GeneralSecurityException) null;
      }
      // If creating the cipher throws, a ChaCha20Key is returned instead.
      ChaCha20Poly1305Cipher.createCipher();
    } catch (GeneralSecurityException e) {
      byte[] keyBytes = keyFormat.params.keyData.toBytes();
      keyFormat.outputPrefix.toBytes();
      ChaCha20Key fallback = new ChaCha20Key();
      new ChaCha20Cipher(keyBytes);
      return fallback;
    }
    return ChaCha20Poly1305Cipher.create(keyFormat);
  }
}
