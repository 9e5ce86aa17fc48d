/*
 * Generated-style protobuf message with a version, a key value and nested params. A static default
 * instance is registered at class load and serves as the prototype for parsing, builders and the
 * parser. dispatch chooses what to return from a method index.
 */
package unnamed;

public final class ParamsMessage extends GeneratedMessage3 {
    private int bitField0_;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    /**
     * Starts as the shared empty value rather than null, so getKeyValue never returns null.
     */
    private CodedInput keyValue_ = CodedInput.EMPTY;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private KeyParams params_;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    private static final ParamsMessage DEFAULT_INSTANCE;
    private static volatile Initializable PARSER;

    public final CodedInput getKeyValue() {
        return this.keyValue_;
    }

    public final KeyParams getParams() {
        KeyParams value = this.params_;
        // An unset params field reads as the KeyParams default instance, not null.
        return value == null ? KeyParams.defaultInstance() : value;
    }

    public final int getVersion() {
        return this.version_;
    }

    public static ParamsMessage parseFrom(CodedInput codedInput, ExtensionRegistry2 extensionRegistryLite) {
        return (ParamsMessage) GeneratedMessage3.parseMessage(DEFAULT_INSTANCE, codedInput, extensionRegistryLite);
    }

    public static Initializable getParser() {
        return DEFAULT_INSTANCE.parserForType();
    }

    public static WrappedValue newBuilder() {
        return (WrappedValue) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        ParamsMessage commonParams = new ParamsMessage();
        DEFAULT_INSTANCE = commonParams;
        GeneratedMessage3.registerDefault(ParamsMessage.class, commonParams);
    }

    public final void setKeyValue(ByteString3 value) {
        // Unlike setParams, this setter sets no presence bit.
        this.keyValue_ = value;
    }

    public final void setParams(KeyParams value) {
        this.params_ = value;
        // Bit 1 records that params was explicitly set.
        this.bitField0_ |= 1;
    }

    @Override
    public final Object dispatch(int i) {
        // The raw argument is first mapped to an operation index; the branches below handle
        // indexes 0, 2, 3, 4, 5 and 6.
        int d = AccountTypeUtils.methodIndex(i);
        if (d == 0) {
            return (byte) 1;
        }
        if (d == 2) {
            // Field names are listed in the order the runtime expects: the presence bits first,
            // then the fields by number.
            return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "version_", "keyValue_", "params_"});
        }
        if (d != 3) {
            if (d != 6) {
                if (d == 4) {
                    return new WrappedValue(DEFAULT_INSTANCE);
                }
                if (d == 5) {
                    return DEFAULT_INSTANCE;
                }
                // Any index not handled above ends in a thrown exception.
                throw null;
            }
            // Double-checked locking: the volatile PARSER is read once without the lock and again
            // under the class lock, so only one parser is created and stored.
            Initializable parser = PARSER;
            if (parser == null) {
                synchronized (ParamsMessage.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new StaticInitializer();
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
        return new ParamsMessage();
    }
}
