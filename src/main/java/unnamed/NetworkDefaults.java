/*
 * Shared mutable network settings: an enabled flag, retry count and timeouts in milliseconds.
 */
package unnamed;

public abstract class NetworkDefaults {
     public static volatile boolean enabled = true;
     public static long maxTimeoutMillis = 30000L;
     public static int retryCount = 3;
     public static long timeoutMillis = 3000L;
}
