package unnamed;

public final class TextJoiner {
    public static String concat(String first, String second) {
        return first + second;
    }
}
