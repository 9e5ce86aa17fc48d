/*
 * Fills each %s in a template, in order, with the next argument's string form. Arguments left over
 * after the last placeholder are appended in square brackets, and placeholders left over remain as
 * a literal %s. lenientToString turns null into "null" and keeps an exception thrown by toString
 * from escaping.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormatter2 {
    public static String format(String template, Object... args) {
        // The capacity of 16 characters per argument only sizes the buffer; longer output still
        // fits.
        final StringBuilder sb = new StringBuilder(template.length() + 16 * args.length);
        int i = 0;
        int templateStart;
        int placeholderStart;
        // Example: format("a=%s b=%s", 1) gives "a=1 b=%s", and format("x", 1, 2) gives "x [1,
        // 2]".
        for (templateStart = 0; i < args.length && (placeholderStart = template.indexOf("%s", templateStart)) != -1; ++i) {
            sb.append(template, templateStart, placeholderStart).append(lenientToString(args[i]));
            templateStart = placeholderStart + 2;
        }
        sb.append(template, templateStart, template.length());
        if (i < args.length) {
            sb.append(" [").append(lenientToString(args[i++]));
            while (i < args.length) {
                sb.append(", ").append(lenientToString(args[i++]));
            }
            sb.append(']');
        }
        return sb.toString();
    }
    
    public static String lenientToString(final Object o) {
    	if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        }
        catch (Exception e) {
            // Rebuilds the default Object.toString form from the class name and identity hash, so
            // the failing toString is not called again.
            final String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);
            final String exceptionName = e.getClass().getName();
            // Example: an object whose toString threw IllegalStateException becomes
            // "<com.example.Foo@1b6d3586 threw java.lang.IllegalStateException>".
            return new StringBuilder(objectToString.length() + 8 + exceptionName.length() + 1).append("<").append(objectToString).append(" threw ").append(exceptionName).append(">").toString();
        }
    }
}
