/*
 * Logs a message prefixed with its numeric code through j21.b.
 */
package unnamed;

import ads_mobile_sdk.j21;

public abstract class AdsLogUtil {
    public static void logMessage(int code, String message) {
        Splitter2 logger = j21.a;
        j21.b(code + ": " + message, null);
    }
}
