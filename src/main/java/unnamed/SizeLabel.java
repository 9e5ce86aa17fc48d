package unnamed;

public abstract class SizeLabel {

    /**
     * "prefix" + width + "separator" + height, for example "Beta 1920x1080".
     */
    public static String format(int width, int height, String prefix, String separator) {
        return new StringBuilder(prefix).append(width).append(separator).append(height).toString();
    }
}
