/*
 * Returns a new array of the requested length, filled by the SecureRandom that SECURE_RANDOM.get()
 * supplies; a negative length throws NegativeArraySizeException.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomBytes {

    public static final ThreadLocalSecureRandom SECURE_RANDOM = new ThreadLocalSecureRandom();

    public static byte[] randomBytes(int length) {
        byte[] data = new byte[length];
        SecureRandom random = (SecureRandom) SECURE_RANDOM.get();
        random.nextBytes(data);
        return data;
    }
}
