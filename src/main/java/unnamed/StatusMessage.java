/*
 * Lite protobuf-style message holding a name, start and end times and details. Its shared default
 * instance is registered with LiteMessage when the class loads.
 */
package unnamed;

public final class StatusMessage extends LiteMessage {

    private static final StatusMessage DEFAULT_INSTANCE;

    static {
        StatusMessage statusMessage = new StatusMessage();
        DEFAULT_INSTANCE = statusMessage;
        LiteMessage.registerDefaultInstance(StatusMessage.class, statusMessage);
    }

    private int bitField0;
    private long startTime;
    private long endTime;
    private StatusDetails details;
    private String name = "";

    @Override
    public final Object dynamicMethod(int i, LiteMessage other) {
        // The switch is on i - 1, so argument 3 yields the message info, 4 a fresh message, 5 a
        // builder over the default instance and 6 the shared default; any other value returns
        // null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new StatusMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
