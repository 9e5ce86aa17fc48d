/*
 * Protobuf-lite message with two plain fields, an index and an enum value, plus a two-way oneof
 * holding either an `OtherMessage` or a `ToggleSettingsProto`. The static setters write fields
 * directly and set presence bits or the oneof case. `dynamicMethod` is the runtime's entry point
 * for the schema, new instances, builders and the default instance.
 */
package unnamed;

public final class ProtoMessage4 extends LiteMessage {
    private static final ProtoMessage4 DEFAULT_INSTANCE = new ProtoMessage4();
    /**
     * Presence bits: 1 marks the index as set and 2 marks the value as set.
     */
    private int bitField0;
    private Object oneofValue_;
    private int index_;
    private int value_;
    /**
     * Which oneof member is stored: 0 none, 3 `OtherMessage`, 4 `ToggleSettingsProto`.
     */
    private int oneofCase_ = 0;

    static {
        LiteMessage.registerDefaultInstance(ProtoMessage4.class, DEFAULT_INSTANCE);
    }

    public static void setIndex(ProtoMessage4 protoMessage4, int i) {
        // The stored index is one less than the argument, so calling it with 5 stores 4.
        protoMessage4.index_ = i - 1;
        protoMessage4.bitField0 |= 1;
    }

    public static void setValue(ProtoMessage4 protoMessage4, ValueEnum valueEnum) {
        protoMessage4.value_ = valueEnum.number;
        protoMessage4.bitField0 |= 2;
    }

    public static void setOtherMessage(ProtoMessage4 protoMessage4, OtherMessage otherMessage) {
        protoMessage4.oneofValue_ = otherMessage;
        // Sharing one slot means setting either oneof member replaces the other.
        protoMessage4.oneofCase_ = 3;
    }

    public static void setSubmessage(ProtoMessage4 protoMessage4, ToggleSettingsProto toggleSettingsProto) {
        protoMessage4.oneofValue_ = toggleSettingsProto;
        protoMessage4.oneofCase_ = 4;
    }

    public static ProtoMessage4Builder newBuilder() {
        return (ProtoMessage4Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ToggleSettingsProto getSubmessage() {
        if (this.oneofCase_ == 4) {
            return (ToggleSettingsProto) this.oneofValue_;
        }
        // Returns the default submessage instead of null when the oneof holds nothing or holds the
        // other type.
        return ToggleSettingsProto.getDefaultInstance();
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int i) {
        // The selector is shifted down by one: 1 returns byte 1, 3 the schema info, 4 a new
        // message, 5 a builder and 6 the default instance; 2 or any other value throws a
        // NullPointerException.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ValueVerifier.INSTANCE, DefaultMessage.class, OtherMessage.class, ToggleSettingsProto.class, "", IndexVerifier.INSTANCE});
        } else if (i2 == 3) {
            return new ProtoMessage4();
        } else {
            if (i2 == 4) {
                return new ProtoMessage4Builder(DEFAULT_INSTANCE);
            }
            if (i2 != 5) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
    }
}
