/*
 * Holds a single int field, version_, with field number 1. The static block creates one shared
 * default instance and registers it with GeneratedMessage3, and parseFrom parses against that
 * instance. dynamicMethod answers requests by resolved method number: it returns a constant byte,
 * schema info, a fresh instance, a builder, the default instance, or a parser created lazily on
 * first use.
 */
package unnamed;

public final class VersionMessage extends GeneratedMessage3 {
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public final int getVersion() {
        return this.version_;
    }

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionMessage parseFrom(CodedInput input, ExtensionRegistry2 extensionRegistry) {
        return (VersionMessage) parsePartialFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The switch works on the value resolveMethod returns, not on the raw argument.
        int methodName = AccountTypeUtils.resolveMethod(method);
        switch (methodName) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2: {
                Object[] objects = new Object[]{"version_"};
                // The object array names the backing field that fab pairs with the default
                // instance.
                return new fab(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new VersionMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                Initializable parser = PARSER;
                // Double-checked locking: the volatile PARSER is read again inside the lock, so
                // concurrent callers create and publish only one parser.
                if (parser == null) {
                    synchronized (VersionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new StaticInitializer();
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            }
            default:
                // Any other resolved number throws a NullPointerException.
                throw null;
        }
    }

    private static final VersionMessage DEFAULT_INSTANCE;

    private static volatile Initializable PARSER;

    static {
        VersionMessage defaultInstance = new VersionMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registered once at class load, after DEFAULT_INSTANCE is set, so the registered object
        // is the one getDefaultInstance returns.
        GeneratedMessage3.registerDefaultInstance(VersionMessage.class, defaultInstance);
    }
}
