package unnamed;

public abstract class MessageFormatter2 {
    /**
     * The prefix followed by the number, e.g. "WebRTC State changed:3".
     */
    public static String format(int value, String prefix) {
        return ErrorMessages.format(value, prefix);
    }
}
