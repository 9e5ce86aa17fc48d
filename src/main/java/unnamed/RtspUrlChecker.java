/*
 * Checks that a string is an rtsp URL: bounded length, rtsp scheme in any case, a non-empty host
 * and a port no higher than 65535.
 */
package unnamed;

import java.net.URI;

public abstract class RtspUrlChecker {
    private static final int MAX_URL_LENGTH = 2048;

    public static boolean isValidRtspUrl(String str) {
        if (str == null || str.length() < 9 || str.length() > MAX_URL_LENGTH) {
            return false;
        }
        try {
            URI create = URI.create(str);
            String scheme = create.getScheme();
            if (scheme != null && "rtsp".equalsIgnoreCase(scheme) && create.getHost() != null && !create.getHost().isEmpty()) {
                // getPort returns -1 when no port is written, and that value passes this check.
                return create.getPort() <= 65535;
            }
            return false;
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }
}
