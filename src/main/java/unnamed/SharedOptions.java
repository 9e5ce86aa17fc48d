/*
 * Gives each thread its own AES/CTR/NoPadding Cipher on first use. If creation fails, the error is
 * reported and that thread gets null.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class SharedOptions extends ThreadLocal {
    @Override public final Object initialValue() {
      try {
        return (Cipher) CipherProvider.CIPHER.getInstance("AES/CTR/NoPadding");
      } catch (GeneralSecurityException e) {
        ErrorReporter2.report(e);
        return null;
      }
    }
  }
