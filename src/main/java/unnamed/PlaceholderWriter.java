/*
 * Appends count question marks separated by commas, e.g. 3 gives ?,?,? while 0 or less appends
 * nothing.
 */
package unnamed;

public abstract class PlaceholderWriter {
    public static final void appendPlaceholders(int count, StringBuilder builder) {
        int index = 0;

        while (index < count) {
            builder.append("?");
            if (index < count - 1) {
                builder.append(",");
            }

            ++index;
        }

    }
}
