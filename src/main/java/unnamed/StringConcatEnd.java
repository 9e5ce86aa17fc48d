package unnamed;

/**
 * Finishes a builder started by StringConcat.begin with two more strings.
 */
public abstract class StringConcatEnd {
    public static String finish(StringBuilder builder, String first, String second) {
        return StringAppender3.join(builder, first, second);
    }
}
