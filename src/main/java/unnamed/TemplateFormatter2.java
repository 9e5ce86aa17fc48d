/*
 * Builds a message by putting the arguments, in order, in place of the %s placeholders in a
 * template, without failing on bad arguments. Each argument is first turned into a string inside
 * the args array. A toString that throws is logged as a warning and replaced by a class-name and
 * identity-hash marker naming the exception. Arguments left over go in a bracketed list at the
 * end, and placeholders left over stay as literal %s.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TemplateFormatter2 {

    public static String lenientFormat(String template, Object... args) {
        int argIndex = 0;
        int i = 0;
        int length;
        // Replace each argument by its string form, tolerating a failing toString()
        while (true) {
            length = args.length;
            if (i >= length) {
                break;
            }
            Object arg = args[i];
            String str;
            if (arg == null) {
                str = "null";
            } else {
                try {
                    str = arg.toString();
                } catch (Exception exception) {
                    String objectToString = new StringBuilder(arg.getClass().getName()).append('@')
                            .append(Integer.toHexString(System.identityHashCode(arg))).toString();
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                            "Exception during lenientFormat for ".concat(objectToString), exception);
                    str = StringFormatter.join("<", objectToString, " threw ").append(exception.getClass().getName()).append(">").toString();
                }
            }
            // This overwrites the caller's array, so a caller who passes an explicit array sees
            // strings in it afterwards.
            args[i] = str;
            i++;
        }
        // The capacity allows 16 extra characters per argument beyond the template length.
        StringBuilder builder = new StringBuilder(template.length() + (length << 4));
        int start = 0;
        int argCount;
        while (true) {
            argCount = args.length;
            if (argIndex >= argCount) {
                break;
            }
            int placeholder = template.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, start, placeholder);
            builder.append(args[argIndex]);
            argIndex++;
            start = placeholder + 2;
        }
        builder.append(template, start, template.length());
        // Arguments without a placeholder are appended in brackets
        if (argIndex < argCount) {
            builder.append(" [");
            builder.append(args[argIndex]);
            for (int rest = argIndex + 1; rest < args.length; rest++) {
                builder.append(", ");
                builder.append(args[rest]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
