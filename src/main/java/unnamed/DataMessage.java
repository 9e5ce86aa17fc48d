/*
 * Defines a message type whose shared default instance is registered with LiteMessage when the
 * class loads; dispatch answers numbered requests about this type.
 */
package unnamed;

public final class DataMessage extends LiteMessage {

    private int flags_;
    private PayloadData payload_;
    private HeaderData header_;

    private static final DataMessage DEFAULT_INSTANCE;
    static {
        DataMessage defaultInstance = new DataMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration in the static initializer makes the default instance available by class as
        // soon as the class is loaded.
        LiteMessage.registerDefault(DataMessage.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method) {
        // Requests are shifted down by one: 1 gives the byte 1, 3 the message info, 4 a new
        // instance, 5 a stream wrapper around the default, and 6 the default itself; any other
        // value ends in a NullPointerException.
        switch (method - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 3:
                return new DataMessage();
            case 2:
                Object[] objects = {"", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 5:
                return DEFAULT_INSTANCE;
            case 4:
                return new ForwardingStreamWrapper(DEFAULT_INSTANCE);
        }
        throw null;
    }
}
