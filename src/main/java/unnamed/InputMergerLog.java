/*
 * Holds the log tag for input merging, built by WorkLogger.tagWithPrefix.
 */
package unnamed;

public abstract class InputMergerLog {
   public static final String TAG = WorkLogger.tagWithPrefix("InputMerger");
}
