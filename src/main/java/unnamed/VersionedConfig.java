package unnamed;

/**
 * Generated-style message with an int version (field 1) and a ConfigParams value (field 3). The
 * static block creates and registers a default instance, and newBuilder and parseFrom both start
 * from it. dynamicMethod answers requests selected through AccountTypeUtils.ordinalOf, returning a
 * schema, a new instance, a builder, the default instance or a lazily made parser.
 */
public final class VersionedConfig extends GeneratedMessage3 {

    public static final int PARAMS_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedConfig DEFAULT_INSTANCE;
    private static volatile Initializable PARSER;

    /**
     * Bit 0 records whether params was assigned.
     */
    private int bitField0_;
    private ConfigParams params_;
    private int version_;

    public static VersionedConfigBuilder newBuilder () {
        VersionedConfig defaultInstance = VersionedConfig.DEFAULT_INSTANCE;
        return (VersionedConfigBuilder) defaultInstance.createBuilder();
    }

    public static VersionedConfig parseFrom
            (CodedInput input, ExtensionRegistry2 extensionRegistry) {

        Object parsed = GeneratedMessage3.parse(VersionedConfig.DEFAULT_INSTANCE, input, extensionRegistry);
        return (VersionedConfig) parsed;
    }

    public final void setParams (ConfigParams value) {

        this.params_ = value;
        this.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod (int method) {
        Object result;
        switch (AccountTypeUtils.ordinalOf(method)) {
            case 0:
                result = (byte) 1;
                break;
            case 2:
                // The strings name the three private fields declared above, with bitField0_ first.
                result = new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "version_", "params_"});
                break;
            case 3:
                result = new VersionedConfig();
                break;
            case 4:
                result = new VersionedConfigBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // Double-checked creation: the volatile PARSER is read without a lock, then
                // checked again under the class lock. Only one InitializableCoder is stored even
                // when threads race.
                Initializable parser = PARSER;
                result = parser;
                if (parser == null) {
                    Class lockClass = VersionedConfig.class;
                    synchronized (lockClass) {
                        Initializable current = PARSER;
                        parser = current;
                        if (current == null) {
                            InitializableCoder created = new InitializableCoder();
                            PARSER = created;
                            parser = created;
                        }
                    }

                    result = parser;
                }
                break;
            default:
                // Any other ordinal, including 1, throws NullPointerException through throw null.
                throw null;
        }

        return result;
    }

    public final ConfigParams getParams () {
        ConfigParams params = this.params_;
        // Never returns null; unset params yield the ConfigParams default instance.
        if (params == null) {
            params = ConfigParams.getDefaultInstance();
        }

        return params;
    }

    public final int getVersion () {
        return this.version_;
    }

    static {
        VersionedConfig instance = new VersionedConfig();
        DEFAULT_INSTANCE = instance;
        // Runs during class initialization, so DEFAULT_INSTANCE exists before newBuilder or
        // parseFrom can use it.
        GeneratedMessage3.registerDefaultInstance(VersionedConfig.class, instance);
    }
}
