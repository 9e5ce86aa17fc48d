/*
 * Protobuf-lite style message whose behaviour runs through dynamicMethod, dispatched by method
 * code. A static default instance is registered when the class loads. Codes 1 and 2 return null, 3
 * returns schema info built from the default instance and an object array, 4 a new message, 5 a
 * builder and 6 the shared default.
 */
package unnamed;

public final class SettingsProto extends MessageBase {
    private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
    static {
        MessageBase.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
    }

    private int bitField;
    private String value_ = "";
    private String label_ = "";
    private int offset_;
    private int count_;
    private int limit_;
    private int flags_;
    private boolean enabled_;

    @Override
    public final Object dynamicMethod(int methodToInvoke, MessageBase arg) {
        // Subtracting 1 maps codes 1 to 6 onto cases 0 to 5; for example code 4 lands on case 3
        // and yields a fresh message, and anything else returns null.
        switch (methodToInvoke - 1) {
            case 0:
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", "", FormatVerifier.INSTANCE, "", ModeVerifier.INSTANCE, "", LevelVerifier.INSTANCE, "", SourceVerifier.INSTANCE};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsProto();
            case 4:
                return new SettingsProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
