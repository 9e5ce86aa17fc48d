/*
 * Protobuf-lite message with four int fields. dynamicMethod answers the runtime's numbered
 * requests, and a shared default instance is registered when the class loads.
 */
package unnamed;

public final class SettingsProto3 extends LiteMessage {
    private static final SettingsProto3 DEFAULT_INSTANCE;
    /**
     * 2 means not yet known; the default branch of dynamicMethod sets it to 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    // Field names are resolved reflectively by the message schema
    private int zzd;
    private int zze;
    private int zzf;
    private int zzb;

    public final Object dynamicMethod(int method, LiteMessage arg2) {
        // Cases are offset by one. Method 1 reads the flag, 3 returns the schema info, 4 a new
        // message, 5 a builder and 6 the default instance. Method 2 maps to case 1, which does not
        // exist, so it falls to the default branch along with all other values.
        switch (method - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                SettingsProto3 message2 = DEFAULT_INSTANCE;
                ValueVerifier value = ValueVerifier.INSTANCE;
                FieldConverters converter = FieldConverters.INSTANCE;
                return new ProtoMessageInfo(message2, "", new Object[]{"", "", converter, "", "", value});
            case 3:
                return new SettingsProto3();
            case 4:
                return new SettingsProto3Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Stores 1 when an argument is given and 0 when it is null, then returns null.
                if (arg2 == null) {
                    method = 0;
                } else {
                    method = 1;
                }
                this.memoizedIsInitialized = (byte) method;
                return null;
        }
    }

    static {
        // Registering at class load lets the runtime find the default instance from the class.
        SettingsProto3 defaultImmInstance = new SettingsProto3();
        DEFAULT_INSTANCE = defaultImmInstance;
        LiteMessage.registerDefaultInstance(SettingsProto3.class, defaultImmInstance);
    }
}
