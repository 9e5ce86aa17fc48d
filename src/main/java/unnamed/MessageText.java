package unnamed;

/** Message text of the renderer init tasks. */
public final class MessageText {

    private MessageText() {
    }

    /** The message followed by the value, e.g. "duplicate key: DEFAULT". */
    public static String withValue(Object value, String message) {
        return message + value;
    }
}
