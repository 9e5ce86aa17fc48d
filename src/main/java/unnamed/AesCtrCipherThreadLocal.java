/*
 * Gives each thread its own AES/CTR/NOPADDING Cipher, created lazily on that thread's first get
 * through the shared cipher factory.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class AesCtrCipherThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        try {
            return (Cipher) CipherProvider.cipherFactory.getInstance("AES/CTR/NOPADDING");
        } catch (GeneralSecurityException e) {
            // A creation failure is reported and null becomes this thread's value, so callers of
            // get must handle null.
            ErrorReporter2.report(e);
            return null;
        }
    }
}
