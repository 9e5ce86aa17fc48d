/*
 * Holds one shared MD5 MessageDigest created at class load. If the algorithm is unavailable, the
 * field stays null and the failure is only logged at debug level.
 */
package unnamed;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Util {

    public static final String TAG = DigestKeyGenerator.class.getSimpleName();
    public static final MessageDigest MD5_DIGEST;

    static {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException exception) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Logger3.debug(TAG, "Error while instantiating messageDigest", exception);
            }
        }

        // Callers must handle a null digest.
        MD5_DIGEST = digest;
    }
}
