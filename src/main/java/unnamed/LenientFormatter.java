/*
 * String formatting that replaces each "%s" in order with the next argument and never throws
 * because of a bad argument. Arguments without a placeholder are added in brackets, so format("a
 * %s b", 1, 2) gives "a 1 b [2]". Placeholders without an argument stay as literal "%s". stringify
 * turns null into "null", and a failing toString into a marker string.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormatter {

    public static String format(String template, Object... args) {
        int o;
        // Reserves the template length plus 16 characters per argument.
        StringBuilder builder = new StringBuilder(template.length() + (args.length << 4));
        int i = 0;
        int start = 0;
        // Stops at whichever runs out first, the arguments or the placeholders.
        while (i < args.length && (o = template.indexOf("%s", start)) != -1) {
            builder.append(template, start, o);
            builder.append(stringify(args[i]));
            start = o + 2;
            i++;
        }
        builder.append(template, start, template.length());
        if (i < args.length) {
            builder.append(" [");
            builder.append(stringify(args[i]));
            i++;
            while (i < args.length) {
                builder.append(", ");
                builder.append(stringify(args[i]));
                i++;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String stringify(Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception ex) {
            String str = o.getClass().getName();
            String s = Integer.toHexString(System.identityHashCode(o));
            String str2 = BuilderJoin.appendAndBuild(new StringBuilder(str.length() + 1 + String.valueOf(s).length()), str, "@", s);
            Logger logger = Logger.getLogger("com.google.common.base.Strings");
            String s2 = "com.google.common.base.Strings";
            String s3 = "lenientToString";
            String s4 = "Exception during lenientFormat for ".concat(str2);
            logger.logp(Level.WARNING, s2, s3, s4, ex);
            String str3 = ex.getClass().getName();
            StringBuilder sb2 = new StringBuilder(str2.length() + 8 + str3.length() + 1);
            BuilderAppend.appendAll(sb2, "<", str2, " threw ", str3);
            return sb2.append(">").toString();
        }
    }
}
