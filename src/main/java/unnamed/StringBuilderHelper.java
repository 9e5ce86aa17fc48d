/*
 * Appends text and then one character, and returns the whole builder as a string, e.g. builder
 * "a", text "b" and suffix ';' give "ab;".
 */
package unnamed;

public abstract class StringBuilderHelper {
    public static String appendAndReturn(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }
}
