/*
 * Protobuf-lite style message holding one SettingsData field, registered with its default instance
 * when the class loads. Depending on the request number, newMessage returns the byte 1, schema
 * info, a fresh instance, a builder or the shared default.
 */
package unnamed;

public final class SettingsMessage2 extends LiteMessageBase {
    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
    private int bitField0_;
    private SettingsData settings_;

    static {
        LiteMessageBase.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object newMessage(int i) {
        // Requests are numbered from 1, so 4 maps to case 3 and returns a new instance. A request
        // of 2, like any number without a case, reaches the throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new SettingsMessage2();
            case 4:
                return new SettingsMessage2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
