/*
 * A protobuf-lite style message with a name string and a DetailMessage. Its invokeOperation switch
 * answers the runtime's requests for schema, instances, builders, the default instance and a
 * parser. The setters record presence in bitField0, with 1 for name and 2 for detail.
 */
package unnamed;

public final class WorkRequestProto extends MessageLite {
    private static final WorkRequestProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private DetailMessage detail;
    /**
     * Starts at 2, which is neither of the 0 or 1 values stored by the default branch of
     * invokeOperation.
     */
    private byte memoizedIsInitialized = 2;
    private String name = "";

    static {
        WorkRequestProto instance = new WorkRequestProto();
        DEFAULT_INSTANCE = instance;
        MessageLite.registerDefault(WorkRequestProto.class, instance);
    }

    public static ProtoWrapper newBuilder() {
        // Passing 5 gives op 4 in invokeOperation, which returns a new ProtoWrapper over the
        // default instance.
        return (ProtoWrapper) ((MessageBuilder6) DEFAULT_INSTANCE.invokeOperation(5, null));
    }

    @Override
    public final Object invokeOperation(int method, MessageLite parent) {
        MessageParser parser;
        // Dispatches on method - 1. 0 returns memoizedIsInitialized, 2 a MessageInfo2, 3 a new
        // message, 4 a builder, 5 the default instance and 6 the parser. Any other value,
        // including method 2, sets memoizedIsInitialized to 1 if parent is non-null and to 0
        // otherwise.
        int op = method - 1;
        if (op != 0) {
            if (op != 2) {
                if (op != 3) {
                    if (op != 4) {
                        if (op != 5) {
                            if (op != 6) {
                                byte value = parent == null ? (byte) 0 : 1;
                                this.memoizedIsInitialized = value;
                                return null;
                            }
                            // PARSER is volatile and rechecked inside the class lock, so
                            // concurrent callers create at most one DefaultMessageParser.
                            MessageParser current = PARSER;
                            if (current == null) {
                                synchronized (WorkRequestProto.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                                return parser;
                            }
                            return current;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoWrapper(DEFAULT_INSTANCE);
                }
                return new WorkRequestProto();
            }
            Object[] fields = {"", "", ""};
            WorkRequestProto instance = DEFAULT_INSTANCE;
            return new MessageInfo2(instance, "", fields);
        } else {
            byte state = this.memoizedIsInitialized;
            return Byte.valueOf(state);
        }
    }

    public final String getName() {
        return this.name;
    }

    public final DetailMessage getDetail() {
        DetailMessage current = this.detail;
        // Never returns null: an unset detail reads as DetailMessage's default instance.
        return current == null ? DetailMessage.getDefaultInstance() : current;
    }

    public final void setName(String value) {
        // getClass rejects null with NullPointerException before any state changes.
        value.getClass();
        this.bitField0 |= 1;
        this.name = value;
    }

    public final void setDetail(DetailMessage value) {
        value.getClass();
        this.detail = value;
        this.bitField0 |= 2;
    }
}
