package unnamed;

public abstract class FileNameBuilder {

    public static String build(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    public static String concat(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String join(String first, String separator, String second) {
        return concat(first, separator, second);
    }
}
