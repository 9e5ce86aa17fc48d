package unnamed;

public abstract class StringConcatUtil {
    /**
     * Returns the builder, not a String, so callers can keep appending.
     */
    public static final StringBuilder concat(final String tag, final String s, final String s2, final String s3, final String s4) {
        final StringBuilder sb = new StringBuilder(tag);
        sb.append(s);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb;
    }
}
