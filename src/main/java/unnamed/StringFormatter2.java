package unnamed;

public abstract class StringFormatter2 {

    public static String format(String prefix, String value) {
        return prefix + value;
    }
}
