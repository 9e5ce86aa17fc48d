package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ChaCha20Poly1305Cipher implements AeadPrimitive {

    public static final byte[] key = HexDecoder.decode("");

    public static final byte[] iv = HexDecoder.decode("");

    public static final byte[] testPlaintext = HexDecoder.decode("");

    /**
     * Creates the ChaCha20-Poly1305 cipher.
     *
     * @param keyData the key from which the underlying key material is derived
     * @throws InvalidKeyException if the key is not valid
     */
    public static ChaCha20Poly1305Cipher create(ChaChaKeyData keyData) throws InvalidKeyException {
        Cipher unused = createCipher();
        byte[] keyMaterial = keyData.keyBytes.bytes.toByteArray();
        keyData.outputPrefix.toByteArray();
        unused.getProvider();
        ChaCha20Poly1305Cipher instance = new ChaCha20Poly1305Cipher();

        // Fail early in FIPS-only mode.
        if(FipsMode.isCompatible(1))
        {
            // Fail early if keyMaterial is invalid.
            if(keyMaterial.length != 32)
            {
                throw new InvalidKeyException("The key length in bytes must be 32.");
            }
            else
            {
                SecretKeySpec unusedKey = new SecretKeySpec(keyMaterial, "");
            }

        }
        else
        {
            FipsGuard.fail("Can not use ChaCha20Poly1305 in FIPS-mode.");
            return null;
        }

        return instance;
    }

    public static Cipher createCipher() {
        // Fail if JCE Cipher doesn't exist.
        Cipher unusedCipher = (Cipher) CipherProvider.CIPHER.getInstance("");

        // Fail if unusedCipher doesn't work.
        try {
            IvParameterSpec iv = new IvParameterSpec(ChaCha20Poly1305Cipher.iv);
            SecretKeySpec keySpec = new SecretKeySpec(key, "");
            unusedCipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] plaintext = unusedCipher.doFinal(testPlaintext);
            if (plaintext.length == 0) {
                keySpec = new SecretKeySpec(key, "");
                unusedCipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
                plaintext = unusedCipher.doFinal(testPlaintext);
                if (plaintext.length == 0) {
                    return unusedCipher;
                }
            }
        } catch (GeneralSecurityException e) {
            // Ignored; the failure is reported below.
        }

       String msg = "JCE does not support algorithm: ChaCha20-Poly1305";
       FipsGuard.fail(msg);
       return null;
    }
}
