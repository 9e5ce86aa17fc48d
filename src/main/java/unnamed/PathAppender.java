/*
 * Returns the given string followed by the path's string form.
 */
package unnamed;

import okio.Path;

public abstract class PathAppender {
    public static String appendPath(Path path, String string) {
        return new StringBuilder(string).append(path).toString();
    }
}
