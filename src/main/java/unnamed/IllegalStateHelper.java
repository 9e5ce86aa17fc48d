package unnamed;

public final class IllegalStateHelper {
    public static void throwIllegalStateWithArgs(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString());
    }
}
