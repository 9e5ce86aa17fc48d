package unnamed;

public final class IllegalArgumentThrower {
    /**
     * Always throws. The message is the three arguments joined, with a null shown as "null".
     */
    public static void throwIllegalArgument(Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException("" + obj + obj2 + obj3);
    }
}
