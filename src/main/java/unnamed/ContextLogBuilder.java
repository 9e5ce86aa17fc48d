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
    public boolean hasContext = false;

    public ContextLogBuilder(StringBuilder sb) {
        this.builder = sb;
    }

    public static int findEscapeIndex(int i, String str) {
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (!(charAt < ' ' || charAt == '\"' || charAt == '\\')) {
                i++;
            } else {
                return i;
            }
        }
        return -1;
    }

    public final void appendContextField(Object obj, String str) {
        StringBuilder sb = this.builder;
        if (this.hasContext) {
            sb.append(' ');
        } else {
            if (sb.length() > 0) {
                sb.append(sb.length() > 1000 || sb.indexOf("\n") != -1 ? '\n' : ' ');
            }
            sb.append("[CONTEXT ");
            this.hasContext = true;
        }
        sb.append(str);
        sb.append('=');
        if (obj == null) {
            sb.append((Object) true);
        } else if (primitiveTypes.contains(obj.getClass())) {
            sb.append(obj);
        } else {
            sb.append('\"');
            int i = 0;
            String obj2 = obj.toString();
            while (true) {
                int i2 = findEscapeIndex(i, obj2);
                if (i2 == -1) {
                    sb.append(obj2, i, obj2.length()).append('\"');
                    return;
                }
                sb.append(obj2, i, i2);
                i = i2 + 1;
                char charAt = obj2.charAt(i2);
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
                sb.append("\\");
                sb.append(charAt);
            }
        }
    }
}
