/*
 * Message type with seven int fields. Its shared default instance is created and registered once,
 * when the class loads.
 */
package unnamed;

public final class ProtoMessage13 extends ProtoMessage {
    private static final ProtoMessage13 DEFAULT_INSTANCE;
    private int count;
    private int flags;
    private int limit;
    private int offset;
    private int retries;
    private int status;
    private int timeoutMs;

    static {
        ProtoMessage13 protoMessage13 = new ProtoMessage13();
        DEFAULT_INSTANCE = protoMessage13;
        ProtoMessage.registerDefault(ProtoMessage13.class, protoMessage13);
    }

    @Override
    public final Object dynamicMethod(int method, ProtoMessage protoMessage) {
        // Dispatches on method minus one. 2 returns the field layout, 3 a new empty message, 4 a
        // builder over the default instance and 5 the default instance itself. Any other value
        // returns null.
        int operation = method - 1;
        if (operation != 2) {
            if (operation != 3) {
                if (operation != 4) {
                    if (operation != 5) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoMessage13Builder(DEFAULT_INSTANCE);
            }
            return new ProtoMessage13();
        }
        return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.INSTANCE, "", "", "", "", ""});
    }
}
