/*
 * Protobuf-lite message class whose shared default instance is registered with the runtime at
 * class load. dynamicMethod answers the runtime's numbered requests by returning a byte, message
 * info, a new instance, a builder or that default instance.
 */
package unnamed;

public final class DefaultProtoMessage extends GeneratedMessageLite {
    private int bitField;
    private boolean isInitialized;
    private static final DefaultProtoMessage DEFAULT_INSTANCE = new DefaultProtoMessage();

    static {
        GeneratedMessageLite.registerDefaultInstance(DefaultProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        byte b = 1;
        // The switch is on i - 1. So i = 1 gives the byte 1, i = 3 gives message info, i = 4 gives
        // a new instance, i = 5 gives a builder and i = 6 gives the default. Any other i,
        // including 2, reaches throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0: {
                return b;
            }
            case 2: {
                return new RawMessageInfo(DefaultProtoMessage.DEFAULT_INSTANCE, "", new Object[]{"", ""});
            }
            case 3: {
                return new DefaultProtoMessage();
            }
            case 4: {
                return new DefaultProtoMessageBuilder(DefaultProtoMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return DefaultProtoMessage.DEFAULT_INSTANCE;
            }
        }
        throw null;
    }
}
