package unnamed;

public final class TextJoiner {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, Throwable error) {
        return first + error;
    }
}
