/*
 * Logs a message built from two joined strings under a given tag.
 */
package unnamed;

public abstract class LogHelper2 {

    /**
     * The message is prefix followed directly by suffix, with no separator.
     */
    public static void logJoined(String prefix, String suffix, String tag) {
        Logger2.log(tag, prefix + suffix);
    }
}
