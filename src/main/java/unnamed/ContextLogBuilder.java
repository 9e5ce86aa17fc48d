/*
 * Appends key=value pairs to a caller-supplied StringBuilder inside a single "[CONTEXT " section,
 * escaping string values in a JSON-like way. The builder is shared with the caller, and hasContext
 * ties every later field to the same section.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class ContextLogBuilder {
    // Boxed primitive types whose values are appended without quotes.
    public static final HashSet<Class<?>> primitiveTypes =
            new HashSet<>(Arrays.asList(
                    Boolean.class,
                    Byte.class,
                    Short.class,
                    Integer.class,
                    Long.class,
                    Float.class,
                    Double.class
            ));
    public final StringBuilder builder;
    /**
     * Set by the first appendContextField call so that the "[CONTEXT " header is written only once
     * per builder.
     */
    public boolean hasContext = false;

    public ContextLogBuilder(StringBuilder sb) {
        this.builder = sb;
    }

    /**
     * Returns the first index at or after i that holds a control character below space, a double
     * quote or a backslash, or -1 if there is none. For example, (0, "a\"b") returns 1.
     */
    public static int findEscapeIndex(int i, String text) {
        while (i < text.length()) {
            char charAt = text.charAt(i);
            if (!(charAt < ' ' || charAt == '\"' || charAt == '\\')) {
                i++;
            } else {
                return i;
            }
        }
        return -1;
    }

    public final void appendContextField(Object value, String key) {
        StringBuilder sb = this.builder;
        if (this.hasContext) {
            sb.append(' ');
        } else {
            // Before the first field, existing text gets a separator: a newline if it is longer
            // than 1000 chars or already contains a newline, otherwise a space. An empty builder
            // gets none.
            if (sb.length() > 0) {
                sb.append(sb.length() > 1000 || sb.indexOf("\n") != -1 ? '\n' : ' ');
            }
            sb.append("[CONTEXT ");
            this.hasContext = true;
        }
        sb.append(key);
        sb.append('=');
        if (value == null) {
            sb.append(true);
        } else if (primitiveTypes.contains(value.getClass())) {
            sb.append(value);
        } else {
            // Walks the text from one escape point to the next and copies the clean runs between
            // them. For example, a\tb becomes "a\tb", with a real backslash and t in place of the
            // tab.
            sb.append('\"');
            int start = 0;
            String text = value.toString();
            while (true) {
                int escapeIndex = findEscapeIndex(start, text);
                if (escapeIndex == -1) {
                    sb.append(text, start, text.length()).append('\"');
                    return;
                }
                sb.append(text, start, escapeIndex);
                start = escapeIndex + 1;
                char charAt = text.charAt(escapeIndex);
                if (charAt != '\t') {
                    if (charAt != '\n') {
                        if (charAt != '\r') {
                            if (charAt != '\"' && charAt != '\\') {
                                // Other control characters become the replacement character
                                sb.append((char) 65533);
                                continue;
                            }
                        } else {
                            charAt = 'r';
                        }
                    } else {
                        charAt = 'n';
                    }
                } else {
                    charAt = 't';
                }
                // Tab, newline and carriage return reach this point as t, n and r. Quote and
                // backslash reach it unchanged, so each gets a single backslash prefix.
                sb.append("\\");
                sb.append(charAt);
            }
        }
    }
}
