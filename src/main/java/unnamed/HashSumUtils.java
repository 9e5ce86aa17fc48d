/*
 * Adds IntHashes.hashOf(type) to the other three ints; int overflow wraps.
 */
package unnamed;

public abstract class HashSumUtils {
    public static int hashSum(int type, int extId, int sessionId, int index) {
        return IntHashes.hashOf(type) + extId + sessionId + index;
    }
}
