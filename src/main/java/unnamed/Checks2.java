package unnamed;

public final class Checks2 {

    public static void throwMismatch(Object obj, Object obj2, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(" and ").append(obj2).toString());
    }
}
