/*
 * Holds DEFAULT_INDEX, set to 0. Class loading also compiles a regex for ${...} placeholders.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class PlaceholderPattern {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
