/*
 * Builds messages by putting arguments into "%s" slots in order, with no error on a count
 * mismatch. Spare "%s" slots stay as literal text, and leftover arguments are appended in
 * brackets. Every argument goes through toSafeString, so a null or a failing toString still gives
 * text.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TemplateFormatter {
    public static String format(String string, Object... args) {
        int argc = args.length;
        int templateStart = string.length();

        // Initial capacity allows 16 characters per argument beyond the template length.
        StringBuilder builder = new StringBuilder(templateStart + (argc << 4));
        int varIter, templateIter, placeholder;
        // The loop stops when either arguments or placeholders run out. With "x%s" and args 1, 2,
        // 3 it writes "x1" and stops with one argument used.
        for(varIter = 0, templateIter = 0; varIter < args.length && (placeholder = string.indexOf("%s", templateIter)) != -1; ++varIter) {
            builder.append(string, templateIter, placeholder);
            builder.append(toSafeString(args[varIter]));
            templateIter = placeholder + 2;
        }
        builder.append(string, templateIter, string.length());
        // Continuing that example, the remaining 2 and 3 become " [2, 3]", giving "x1 [2, 3]".
        if(varIter < args.length) {
            builder.append(" [");
            builder.append(toSafeString(args[varIter++]));
            while(varIter < args.length) {
                builder.append(", ");
                builder.append(toSafeString(args[varIter++]));
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String toSafeString(Object value) {
        if(value == null) {
            return "null";
        }

        // When toString throws, the exception is logged at WARNING, and the result names the
        // class, identity hash and exception type instead of failing.
        try {
            return value.toString();
        } catch (Exception e) {
            String originalToString = value.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(value));

            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(originalToString), e);

            return "<" + originalToString + " threw " + e.getClass().getName() + ">";
        }
    }
}
