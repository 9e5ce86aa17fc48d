package unnamed;

public final class MessageBuilders {

    /**
     * A builder holding first, a, middle, b and last in that order.
     */
    public static StringBuilder fromParts(String first, int a, String middle, int b, String last) {
        return new StringBuilder(first).append(a).append(middle).append(b).append(last);
    }
}
