/*
 * Generated protobuf-lite message with a registered default instance. dispatchMethod answers the
 * runtime's requests by number, returning message info for parsing, a fresh instance, a builder
 * seeded from the default, or the default itself.
 */
package unnamed;

public final class SettingsProto2 extends GeneratedMessage {
    private static final SettingsProto2 DEFAULT_INSTANCE = new SettingsProto2();
    private int bitField0;
    private int bitField1;
    private int bitField2;
    private int bitField3;
    private int bitField4;
    private int bitField5;
    private int bitField6;
    private int bitField7;
    private int bitField8;
    private int bitField9;
    private int bitField10;
    private int bitField11;
    private boolean enabled;

    static {
        GeneratedMessage.registerDefaultInstance(SettingsProto2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke, GeneratedMessage proto) {
        // The method number is shifted down by one, so inputs 3, 4, 5 and 6 select message info,
        // new instance, builder and default; any other input returns null.
        int n = methodToInvoke - 1;
        if (n != 2) {
            if (n != 3) {
                if (n != 4) {
                    if (n != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            return new SettingsProto2();
        }
        // Entries are read by position against the info string, so their order must match it.
        Object[] objects = new Object[]{"", "", "", "", SingletonHolder7.INSTANCE, "", OptionHolder.INSTANCE, "", ValueHolder.INSTANCE, "", InstanceHolder.INSTANCE, "", EmptyHolder6.INSTANCE, "", SingletonHolder3.INSTANCE, "", "", "", ""};
        SettingsProto2 defaultInstance = DEFAULT_INSTANCE;
        return new ProtoMessageInfo(defaultInstance, "", objects);
    }
}
