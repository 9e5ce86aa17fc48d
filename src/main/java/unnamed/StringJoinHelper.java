package unnamed;

public abstract class StringJoinHelper {

    /**
     * Appends the two strings to the builder and returns its text.
     */
    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
