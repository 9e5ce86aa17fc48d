/*
 * AEAD built on ChaChaAeadBase whose cipher instances are ChaChaCipher objects made from the key
 * bytes and the int argument.
 */
package unnamed;

public final class ChaCha20Poly1305Impl extends ChaChaAeadBase {

    public ChaCha20Poly1305Impl(final byte[] array) {
        super(array);
    }

    @Override
    public final ChaChaCipherCore createCipher(final int n, final byte[] array) {
        return new ChaChaCipher(array, n);
    }
}
