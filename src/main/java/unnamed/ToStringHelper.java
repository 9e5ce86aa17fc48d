/*
 * Keeps values in a singly linked chain of nodes, with a fixed head and a movable tail marking the
 * end. The chain is formatted on demand as name{...}.
 */
package unnamed;

import java.util.Arrays;

/** Builds a string of the form "name{value, value, ...}" from a chain of value nodes. */
public final class ToStringHelper {
    public final String className;
    public final ToStringNode head = new ToStringNode();
    public ToStringNode tail = head;

    public ToStringHelper(String className) {
        this.className = className;
    }

    /** Returns a string representation. */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(32);
        sb.append(className).append('{');
        String separator = "";
        // The head holds no value, so traversal starts at head.next; with no nodes the output is
        // just name{}.
        for (ToStringNode node = head.next; node != null; node = node.next) {
            Object obj = node.value;
            sb.append(separator);
            if (obj != null && obj.getClass().isArray()) {
                // Wrapping the array in an Object[] lets deepToString print any array type, and
                // cutting the outer brackets leaves int[]{1, 2} as [1, 2].
                String deepToString = Arrays.deepToString(new Object[]{obj});
                sb.append((CharSequence) deepToString, 1, deepToString.length() - 1);
            } else {
                sb.append(obj);
            }
            separator = ", ";
        }
        return sb.append('}').toString();
    }
}
