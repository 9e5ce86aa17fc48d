package unnamed;

public abstract class RatioLabel {

    /**
     * A builder holding prefix, the ratio's two sides with their separator, and the text that
     * follows, for example "Beta 16:9(", for the caller to complete.
     */
    public static StringBuilder builder(String prefix, int ratioWidth, String separator, int ratioHeight, String suffix) {
        return new StringBuilder(prefix).append(ratioWidth).append(separator).append(ratioHeight).append(suffix);
    }
}
