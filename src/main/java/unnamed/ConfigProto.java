/*
 * Protobuf-lite style message holding configuration values. Its one shared default instance is
 * registered with the base class when the class loads. dynamicMethod answers the base class's
 * numbered requests for a schema, a new instance, a builder or that default.
 */
package unnamed;

public final class ConfigProto extends GeneratedMessageLite2 {
    /**
     * Shared template returned for op 6 and used as the prototype for the schema and new builders.
     */
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();

    private int bitField0;
    private NestedConfig nestedConfig;
    private boolean enabled;
    private int retryCount;
    private int timeoutMillis;
    private int priority;
    private int batchSize;
    private int flushIntervalMillis;
    private int maxQueueSize;
    private int sessionLimit;
    private boolean verbose;
    private int sampleRate;
    private int versionCode;

    static {
        // Registers the default with the base class, keyed by this class, as soon as ConfigProto
        // loads.
        GeneratedMessageLite2.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int op, GeneratedMessageLite2 other) {
        // The switch works on op - 1, so op 4 lands on case 3 and yields a fresh empty message. Op
        // 1, op 2 and any op above 6 all return null.
        switch (op - 1) {
            case 1:
                return null;
            case 2:
                VersionCodeVerifier versionCodeVerifier = VersionCodeVerifier.INSTANCE;
                // Builds the schema from the default instance and an object array in which
                // verifier singletons sit among string entries; the version code verifier is the
                // last element.
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, "", new Object[]{
                        "",
                        "",
                        "",
                        RetryCountVerifier.INSTANCE,
                        "",
                        TimeoutMillisVerifier.INSTANCE,
                        "",
                        PriorityVerifier.INSTANCE,
                        "",
                        "",
                        BatchSizeVerifier.INSTANCE,
                        "",
                        "",
                        FlushIntervalVerifier.INSTANCE,
                        "",
                        "",
                        SessionLimitVerifier.INSTANCE,
                        "",
                        SampleRateVerifier.INSTANCE,
                        "",
                        versionCodeVerifier
                });
            case 3:
                return new ConfigProto();
            case 4:
                return new ConfigProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
