/*
 * Renders a message as indented protobuf-style text by reflection. printMessage finds fields
 * through the message class's get, has and set methods and hands each present value to printField.
 * printField calls printMessage again for nested messages, with two more spaces of indent. Lists
 * and maps become repeated entries under one name, strings and byte strings are quoted and
 * escaped, and unknown fields print under their field number. Output goes to a StringBuilder
 * supplied by the caller, and each field starts on a new line.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * An 80-space buffer that appendIndent copies from in chunks instead of appending one space at
     * a time.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    public static void printField(StringBuilder sb, int indent, String name, Object value) {
        // A list prints one entry per element under the same name, so an empty list prints
        // nothing.
        if (value instanceof List) {
            for (Object item : (List) value) {
                printField(sb, indent, name, item);
            }
            return;
        }
        if (value instanceof Map) {
            // Each map entry goes back through printField and takes the Map.Entry branch below,
            // which prints a key/value block for it.
            for (Object entry : ((Map) value).entrySet()) {
                printField(sb, indent, name, entry);
            }
            return;
        }
        sb.append('\n');
        appendIndent(indent, sb);
        // Converts camelCase to snake_case: "fooBar" becomes "foo_bar", and every capital after
        // the first letter gets its own underscore, so "URL" becomes "u_r_l".
        if (!name.isEmpty()) {
            StringBuilder lowerName = new StringBuilder();
            lowerName.append(Character.toLowerCase(name.charAt(0)));
            for (int i = 1; i < name.length(); i++) {
                char c = name.charAt(i);
                if (Character.isUpperCase(c)) {
                    lowerName.append("_");
                }
                lowerName.append(Character.toLowerCase(c));
            }
            name = lowerName.toString();
        }
        sb.append(name);
        if (value instanceof String) {
            sb.append(": \"");
            String str = (String) value;
            boolean hasBackslash = false;
            boolean hasQuote = false;
            boolean hasDoubleQuote = false;
            int i2 = 0;
            while (true) {
                if (i2 >= str.length()) {
                    if (hasBackslash) {
                        // Backslashes are doubled before the quotes are escaped, so the
                        // backslashes added for quotes are not doubled as well: input a"b\ prints
                        // as a\"b\\.
                        str = str.replace("\\", "\\\\");
                    }
                    if (hasQuote) {
                        str = str.replace("'", "\\'");
                    }
                    if (hasDoubleQuote) {
                        str = str.replace("\"", "\\\"");
                    }
                    break;
                }
                char c = str.charAt(i2);
                // One character outside printable ASCII switches the whole string to UTF-8 byte
                // escaping by TextEscaper and drops the quote and backslash flags gathered so far.
                if (c < ' ' || c > '~') {
                    str = TextEscaper.escapeBytes(str.getBytes(StandardCharsets.UTF_8));
                    break;
                }
                if (c == '\"') {
                    hasDoubleQuote = true;
                } else if (c == '\'') {
                    hasQuote = true;
                } else if (c == '\\') {
                    hasBackslash = true;
                }
                i2++;
            }
            sb.append(str);
            sb.append('\"');
            return;
        }
        if (value instanceof ByteString) {
            sb.append(": \"");
            ByteString bytes = (ByteString) value;
            int size = bytes.size();
            byte[] byteArray;
            // An empty ByteString reuses the shared empty array instead of allocating one;
            // otherwise all size bytes are copied out for escaping.
            if (size == 0) {
                byteArray = ByteArrays.EMPTY;
            } else {
                byteArray = new byte[size];
                bytes.copyTo(size, byteArray);
            }
            sb.append(TextEscaper.escapeBytes(byteArray));
            sb.append('\"');
            return;
        }
        if (value instanceof Message) {
            sb.append(" {");
            printMessage((Message) value, sb, indent + 2);
            sb.append("\n");
            appendIndent(indent, sb);
            sb.append("}");
            return;
        }
        if (value instanceof Map.Entry) {
            sb.append(" {");
            Map.Entry entry = (Map.Entry) value;
            printField(sb, indent + 2, "key", entry.getKey());
            printField(sb, indent + 2, "value", entry.getValue());
            sb.append("\n");
            appendIndent(indent, sb);
            sb.append("}");
            return;
        }
        // Any other value, such as a number, boolean or enum, is printed through
        // StringBuilder.append(Object), that is, as its string form without quotes.
        sb.append(": ");
        sb.append(value);
    }

    public static void appendIndent(int indent, StringBuilder buf) {
        // Appends indent spaces at most 80 at a time, so 170 becomes 80, 80 and 10; an indent of
        // zero or less appends nothing.
        while (indent > 0) {
            int i = 80;
            if (indent <= 80) {
                i = indent;
            }
            buf.append(SPACES, 0, i);
            indent -= i;
        }
    }

    public static void printMessage(Message message, StringBuilder sb, int indent) {
        HashSet hashSet = new HashSet();
        HashMap map = new HashMap();
        TreeMap treeMap = new TreeMap();
        // Sorts methods into three groups: non-static set* names of any arity, and public
        // no-argument has* and get* methods. The TreeMap orders getters by name, so fields print
        // in alphabetical order of their getters.
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    hashSet.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        map.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            String name = ((String) entry.getKey()).substring(3);
            // A getFooList that returns List prints as the repeated field Foo; getters ending in
            // OrBuilderList, and one named exactly getList, are not treated as lists here.
            if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
                Method method2 = (Method) entry.getValue();
                if (method2 != null && method2.getReturnType().equals(List.class)) {
                    printField(sb, indent, name.substring(0, name.length() - 4), Message.getFieldValue(method2, message));
                    continue;
                }
            }
            // A public, non-deprecated getFooMap that returns Map prints as the field Foo, with
            // one key/value block per entry.
            if (name.endsWith("Map") && !name.equals("Map")) {
                Method method3 = (Method) entry.getValue();
                if (method3 != null && method3.getReturnType().equals(Map.class) && !method3.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method3.getModifiers())) {
                    printField(sb, indent, name.substring(0, name.length() - 3), Message.getFieldValue(method3, message));
                    continue;
                }
            }
            // A scalar field needs a matching setter; a getFooBytes getter is skipped when getFoo
            // also exists, so a string field is not printed a second time as bytes.
            if (hashSet.contains("set" + name) && (!name.endsWith("Bytes") || !treeMap.containsKey("get" + name.substring(0, name.length() - 5)))) {
                Method method4 = (Method) entry.getValue();
                Method method5 = (Method) map.get("has" + name);
                if (method4 != null) {
                    boolean hasValue;
                    Object fieldValue = Message.getFieldValue(method4, message);
                    if (method5 == null) {
                        // Without a has-method a field counts as set when it differs from its default
                        if (fieldValue instanceof Boolean) {
                            hasValue = ((Boolean) fieldValue).booleanValue();
                        } else if (fieldValue instanceof Integer) {
                            hasValue = ((Integer) fieldValue).intValue() != 0;
                        } else if (fieldValue instanceof Float) {
                            // Raw bits are compared, so -0.0 counts as set while +0.0 does not.
                            hasValue = Float.floatToRawIntBits(((Float) fieldValue).floatValue()) != 0;
                        } else if (fieldValue instanceof Double) {
                            hasValue = Double.doubleToRawLongBits(((Double) fieldValue).doubleValue()) != 0L;
                        } else if (fieldValue instanceof String) {
                            hasValue = !fieldValue.equals("");
                        } else if (fieldValue instanceof ByteString) {
                            hasValue = !fieldValue.equals(ByteString.EMPTY);
                        } else if (fieldValue instanceof ExtendableMessage) {
                            // A nested message counts as set unless it is the same object that its
                            // invokeMethod(6) returns.
                            hasValue = fieldValue != ((ExtendableMessage) fieldValue).invokeMethod(6);
                        } else if (fieldValue instanceof Enum) {
                            hasValue = ((Enum) fieldValue).ordinal() != 0;
                        } else {
                            // Any type not listed here, such as Long, is always treated as set and
                            // printed.
                            hasValue = true;
                        }
                    } else {
                        // When a hasFoo method exists, its result alone decides presence, so a
                        // value set explicitly to its default still prints.
                        hasValue = ((Boolean) Message.getFieldValue(method5, message)).booleanValue();
                    }
                    if (hasValue) {
                        printField(sb, indent, name, fieldValue);
                    }
                }
            }
        }
        UnknownFieldSet unknownFieldSet = message.unknownFields;
        if (unknownFieldSet != null) {
            for (int i = 0; i < unknownFieldSet.count; i++) {
                // The wire tag holds the field number above its low three wire-type bits, so tag
                // 26 prints as field 3.
                printField(sb, indent, String.valueOf(unknownFieldSet.tags[i] >>> 3), unknownFieldSet.values[i]);
            }
        }
    }
}
