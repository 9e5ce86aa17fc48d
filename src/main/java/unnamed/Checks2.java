package unnamed;

public final class Checks2 {

    public static void throwMismatch(Object first, Object second, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(" and ").append(second).toString());
    }
}
