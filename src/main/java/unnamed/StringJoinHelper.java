package unnamed;

public abstract class StringJoinHelper {

    /**
     * Appends the two strings to the builder and returns its text.
     */
    public static String appendAndBuild(StringBuilder sb, String str, String str2) {
        return sb.append(str).append(str2).toString();
    }
}
