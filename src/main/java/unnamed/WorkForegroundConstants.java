/*
 * Holds a zero constant and creates a log tag when the class loads.
 */
package unnamed;

public abstract class WorkForegroundConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        WorkLogger.createTag("WorkForegroundRunnable");
    }
}
