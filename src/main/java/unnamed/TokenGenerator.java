package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

/** Generates a random 16-byte token encoded as unpadded, unwrapped URL-safe Base64. */
public abstract class TokenGenerator {
  public static final SecureRandom RANDOM = new SecureRandom();
  public static String generateToken() {
    byte[] bytes = new byte[16];
    RANDOM.nextBytes(bytes);
    // Flag 11 is NO_PADDING, NO_WRAP and URL_SAFE, so 16 bytes give 22 characters.
    return Base64.encodeToString(bytes, 11);
  }
}
