package unnamed;

public final class IndexPreconditions {
    /**
     * Always throws. capacity only presizes the message builder and is not a bound.
     */
    public static void checkBeginIndex(int capacity, int beginIndex) {
        String message = new StringBuilder(capacity).append("Beginning index: ").append(beginIndex).append(" < 0").toString();
        throw new IndexOutOfBoundsException(message);
    }
}
