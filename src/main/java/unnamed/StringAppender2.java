package unnamed;

public abstract class StringAppender2 {
    /**
     * Appends an int and a string to the builder.
     * @param i - the int to append
     * @param name - the string to append
     * @param sb - String Builder to append to
     * @return the builder's contents as a String
     */
    public static String appendAndGet(int i, String name, StringBuilder sb) {
        sb.append(i);
        sb.append(name);
        // The builder keeps the appended text, and the result includes earlier contents: "x", 5,
        // "px" gives "x5px".
        return sb.toString();
    }
}
