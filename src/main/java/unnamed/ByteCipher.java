/*
 * Declares one operation that transforms an input byte array into a caller-supplied output array
 * and may fail with a security exception.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface ByteCipher {
    void process(byte[] input, byte[] output) throws GeneralSecurityException;
}
