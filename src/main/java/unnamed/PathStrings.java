/*
 * Builds a string of the prefix followed by the path's string form.
 */
package unnamed;

import okio.Path;

public abstract class PathStrings {
   public static String appendPath(Path path, String prefix) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(path);
      return builder.toString();
   }
}
