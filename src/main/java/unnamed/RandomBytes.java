/*
 * Returns a new array of the requested length filled from the calling thread's SecureRandom; a
 * negative length throws NegativeArraySizeException.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class RandomBytes {

    public static final SecureRandomThreadLocal secureRandom = new SecureRandomThreadLocal();

    public static byte[] randomBytes(int length) {
        byte[] bs = new byte[length];
        ((SecureRandom) secureRandom.get()).nextBytes(bs);
        return bs;
    }
}
