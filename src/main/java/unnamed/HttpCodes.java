/*
 * Tests whether an HTTP status code falls in the 2xx success range, 200 through 299.
 */
package unnamed;

public abstract class HttpCodes {
    public static boolean isSuccess(int code) {
        return code >= 200 && code < 300;
    }
}
