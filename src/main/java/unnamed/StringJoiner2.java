/*
 * Joins the string forms of list items with a fixed separator; for example, separator ", " over
 * [a, 1] gives "a, 1". Items that are already a CharSequence are appended unchanged, other items
 * go through toString, and a null item throws NullPointerException.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class StringJoiner2 {
    public final String separator;

    public StringJoiner2(String separator) {
        // separator.getClass() throws NullPointerException at construction when the separator is
        // null.
        separator.getClass();
        this.separator = separator;
    }

    public static CharSequence toCharSequence(Object part) {
        Objects.requireNonNull(part);
        return (part instanceof CharSequence) ? ((CharSequence)part) : part.toString();
    }

    public final void appendTo(StringBuilder builder, Iterator parts) {
        // Appended through Appendable, whose append declares IOException.
        try {
            // An empty iterator appends nothing, so join of an empty list returns "".
            if (parts.hasNext()) {
                ((Appendable) builder).append(toCharSequence(parts.next()));
                while (parts.hasNext()) {
                    ((Appendable) builder).append((CharSequence) separator);
                    ((Appendable) builder).append(toCharSequence(parts.next()));
                }
            }
        } catch (IOException ioex) {
            AppLog.log(ioex);
        }
    }

    /**
     * The result holds the items in the list's iteration order.
     */
    public final String join(List tokens) {
        Iterator watcher = tokens.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        appendTo(stringBuilder, watcher);
        return stringBuilder.toString();
    }
}
