/*
 * Lite protobuf-style message with a mode, a name and a timestamp. Each static setter writes a
 * field and sets its presence bit in bitField0_. dynamicMethod supplies the runtime with the
 * default instance, builders, new instances and the field layout.
 */
package unnamed;

public final class ProtoRecord extends LiteMessage {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private int bitField0_;
    private int enumValue;
    private long timestamp_;
    private String name_ = "";

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        LiteMessage.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    public static void setMode(ProtoRecord protoRecord, int modeCode) {
        // The code is stored shifted down by 2, e.g. mode 3 is kept as 1.
        protoRecord.enumValue = modeCode - 2;
        // Bit 1 marks mode as set, 2 marks name and 4 marks timestamp.
        protoRecord.bitField0_ |= 1;
    }

    public static void setName(ProtoRecord protoRecord, String value) {
        protoRecord.bitField0_ |= 2;
        protoRecord.name_ = value;
    }

    public static void setTimestamp(ProtoRecord protoRecord, long timestamp) {
        protoRecord.bitField0_ |= 4;
        protoRecord.timestamp_ = timestamp;
    }

    public static ProtoRecordBuilder newBuilder() {
        return (ProtoRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Selectors 1, 3, 4, 5 and 6 are handled; 2 and any other value throw
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", ""};
                ProtoRecord protoRecord = DEFAULT_INSTANCE;
                return new MessageLayout(protoRecord, "", objArr);
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
