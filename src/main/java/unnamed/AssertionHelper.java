/*
 * Builds a message from "Thread " followed by the three arguments, joined with no separators, and
 * always throws it as an AssertionError.
 */
package unnamed;

public final class AssertionHelper {
   public static void failWithThreadInfo(Object thread, Object detail, Object suffix) {
      StringBuilder builder = new StringBuilder();
      builder.append("Thread ");
      builder.append(thread);
      builder.append(detail);
      builder.append(suffix);
      throw new AssertionError(builder.toString());
   }
}
