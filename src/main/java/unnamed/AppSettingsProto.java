/*
 * Lite message holding a bitfield, a nested config and a timestamp; the static block builds the
 * shared default instance and registers it with the base class when the class loads. The base
 * class then drives dynamicMethod with numeric codes.
 */
package unnamed;

public final class AppSettingsProto extends LiteMessage {
    private static final AppSettingsProto DEFAULT_INSTANCE;
    private int bitField0_;
    private SettingsConfig config_;
    private long timestamp_;

    static {
        AppSettingsProto appSettingsProto = new AppSettingsProto();
        DEFAULT_INSTANCE = appSettingsProto;
        LiteMessage.registerDefaultInstance(AppSettingsProto.class, appSettingsProto);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // After one is subtracted, code 1 returns byte 1, 3 the schema info, 4 a fresh instance, 5
        // a builder over the default and 6 the default itself; any other code, including 2, throws
        // a NullPointerException through throw null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 == 4) {
                        return new AppSettingsBuilder(DEFAULT_INSTANCE);
                    }
                    if (i2 != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new AppSettingsProto();
            }
            Object[] objArr = {"", "", ""};
            AppSettingsProto defaultInstance = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance, "", objArr);
        }
        return (byte) 1;
    }
}
