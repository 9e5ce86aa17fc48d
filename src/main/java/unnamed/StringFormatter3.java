/*
 * Substitutes arguments into %s placeholders in order and appends any leftover arguments in
 * brackets. Each argument is converted with a toString wrapper that catches exceptions. A caught
 * exception is reported in the output text and in a warning log.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class StringFormatter3 {

    public static String format(String template, Object... args) {
        // The initial capacity is a guess: the template length plus 16 characters per argument.
        StringBuilder builder = new StringBuilder(template.length() + (args.length << 4));
        int nextArgIndex = 0;

        int searchFrom;
        int nextPlaceHolder;
        // The loop stops when either the arguments or the placeholders run out, and searchFrom
        // moves past the two characters of each %s.
        for (searchFrom = 0; nextArgIndex < args.length; searchFrom = nextPlaceHolder + 2) {
            nextPlaceHolder = template.indexOf("%s", searchFrom);
            if (nextPlaceHolder == -1) {
                break;
            }

            builder.append(template, searchFrom, nextPlaceHolder);
            builder.append(safeToString(args[nextArgIndex++]));
        }

        // The rest of the template is copied, including any placeholders that had no argument,
        // which stay as %s.
        builder.append(template, searchFrom, template.length());
        // For example, format("a%sb", 1, 2, 3) yields a1b [2, 3].
        if (nextArgIndex < args.length) {
            String separator = " [";

            while (nextArgIndex < args.length) {
                builder.append(separator);
                builder.append(safeToString(args[nextArgIndex++]));
                separator = ", ";
            }

            builder.append(']');
        }

        return builder.toString();
    }

    public static String safeToString(Object o) {
        if (o == null) {
            return "null";
        } else {
            try {
                return o.toString();
            } catch (Exception e) {
                String className = o.getClass().getName();
                String hash = Integer.toHexString(System.identityHashCode(o));
                String description = BuilderConcat.build(
                        new StringBuilder(className.length() + 1 + String.valueOf(hash).length()),
                        className, "@", hash);
                Logger.getLogger("com.google.common.base.Strings")
                        .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                        "Exception during lenientFormat for ".concat(description), e);
                String exceptionName = e.getClass().getName();
                StringBuilder builder = new StringBuilder(description.length() + 8 + exceptionName.length() + 1);
                BuilderAppender.appendAll(builder, "<", description, " threw ", exceptionName);
                return builder.append(">").toString();
            }
        }
    }
}
