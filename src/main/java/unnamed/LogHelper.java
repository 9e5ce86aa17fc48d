/*
 * Forwards a level and message to LogSink.INSTANCE; the tag argument is not passed on.
 */
package unnamed;

public abstract class LogHelper {
    public static void log(int level, int tag, String msg) {
        LogSink.INSTANCE.log(level, msg);
    }
}
