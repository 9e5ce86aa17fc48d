/*
 * Appends a value to a StringBuilder: through the invoker when one is given, otherwise as a char,
 * as a CharSequence, or as its toString text.
 */
package unnamed;

import java.io.IOException;

public abstract class TextAppender {
    public static void appendValue(StringBuilder sb, Object obj, ContextInvoker contextInvoker) throws IOException {
        if (contextInvoker != null) {
            sb.append((CharSequence) contextInvoker.invoke(obj));
            return;
        }
        if (obj != null) {
            // CharSequences and null both fall through to the final append; StringBuilder appends
            // a null CharSequence as the text "null".
            if ((obj instanceof CharSequence)) {}
            else if ((obj instanceof Character)) {
                sb.append(((Character) obj).charValue());
                return;
            } else {
                sb.append(obj.toString());
                return;
            }
        }
        sb.append((CharSequence) obj);
    }
}
