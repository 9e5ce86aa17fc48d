/*
 * Lite protobuf message holding a bit field, a settings message and a list. One default instance
 * is created when the class loads and registered with GeneratedMessageLite2 so the runtime can
 * find it.
 */
package unnamed;

public final class GeneratedConfig extends GeneratedMessageLite2 {
    private static final GeneratedConfig DEFAULT_INSTANCE = new GeneratedConfig();
    private int bitField;
    private SettingsMessage settings;
    private ProtoList defaultList = ProtoLists.EMPTY;
    /**
     * Both lists start as the shared ProtoLists.EMPTY, so an untouched message allocates no list.
     */
    private ProtoList list = defaultList;

    static {
        GeneratedMessageLite2.registerDefault(GeneratedConfig.class, DEFAULT_INSTANCE);
    }

    // Answers the message operation selected by the given code.
    @Override
    public final Object dispatch(int i, GeneratedMessageLite2 generatedMessageLite) {
        // The code is shifted down by one, so codes 3 to 6 select message info, a new instance, a
        // builder and the default instance. Every other code gives null.
        switch (i - 1) {
            case 2: {
                Object[] objArr = {"", "", SettingsKind.class, "", ListEntry.class, ""};
                GeneratedConfig generatedConfig = DEFAULT_INSTANCE;
                return new RawMessageInfo(generatedConfig, "", objArr);
            }
            case 3:
                return new GeneratedConfig();
            case 4:
                return new GeneratedConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
