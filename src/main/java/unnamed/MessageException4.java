package unnamed;

public abstract class MessageException4 extends Exception {

    /**
     * Constructs the exception with the specified type and message.
     *
     * @param type    the type of the exception
     * @param message the detail message
     */
    public MessageException4(String type, String message) {
        // The type argument is not stored; only the message is kept.
        super(message);
    }
}
