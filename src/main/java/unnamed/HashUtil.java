/*
 * Hashes a string's UTF-8 bytes with SHA-256 and formats the digest; a second helper strips one
 * WrappedException layer from a throwable.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

public abstract class HashUtil {
    public static final String sha256(String str) {
        try {
            Object[] args = new Object[1];
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            instance.update(bytes);
            Locale locale = Locale.US;
            // Signum 1 makes the digest read as a non-negative number whatever its top bit.
            // Locale.US keeps the formatting independent of the device locale.
            args[0] = new BigInteger(1, instance.digest());
            return String.format(locale, "", Arrays.copyOf(args, 1));
        } catch (Exception e) {
            return null;
        }
    }

    public static final Throwable unwrap(Throwable th) {
        // Only one layer is removed; any other throwable is returned unchanged.
        return th instanceof WrappedException ? ((WrappedException) th).getWrapped() : th;
    }
}
