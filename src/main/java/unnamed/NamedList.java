/*
 * Named singly linked list with a sentinel head node, rendered as the name followed by its
 * elements in braces, with arrays shown by their contents.
 */
package unnamed;

import java.util.Arrays;

public final class NamedList {
    /**
     * Sentinel node that holds no element; traversal starts at head.next, and tail starts out
     * equal to it.
     */
    public final ListNode head = new ListNode();
    public ListNode tail = head;
    public final String name;

    public NamedList(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(32);
        builder.append(name).append('{');
        String separator = "";
        // The separator is empty before the first element and ", " after it, so there is no
        // leading comma.
        for (ListNode node = head; (node = node.next) != null; separator = ", ") {
            Object element = node.value;
            builder.append(separator);
            if (element != null && element.getClass().isArray()) {
                // Wrapping the array in a one-element Object[] lets deepToString handle primitive
                // and nested arrays alike; the outer brackets are then trimmed, so int[]{1, 2}
                // becomes "[[1, 2]]" and then "[1, 2]".
                String arrayString = Arrays.deepToString(new Object[] { element });
                builder.append(arrayString, 1, arrayString.length() - 1);
            } else {
                builder.append(element);
            }
        }
        return builder.append('}').toString();
    }
}
