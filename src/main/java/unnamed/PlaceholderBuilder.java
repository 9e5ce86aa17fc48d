/*
 * Appends count question marks joined by commas, so 3 gives ?,?,?; a count of zero or less appends
 * nothing.
 */
package unnamed;

public abstract class PlaceholderBuilder {
    public static final void appendPlaceholders(int count, StringBuilder sb) {
        for (int i = 0; i < count; i++) {
            sb.append("?");
            if (i < count - 1) {
                sb.append(",");
            }
        }
    }
}
