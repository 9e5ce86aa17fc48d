package unnamed;

public final class IntMessages {

    /**
     * For example, 0 and "count=" give "count=0".
     */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
