/*
 * Message type with one shared default instance, passed to f when the class loads. h answers
 * numbered requests with a schema object, a new instance, a builder or that default.
 */
package unnamed;

public final class ProtoMessage extends uvn {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int count;
    private DetailInfo detail;
    private int flags;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        f(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object h(int method, uvn argument) {
        // Case labels are offset by one. Method 3 gives the TypeRegistry, 4 a fresh instance, 5 a
        // builder on the default and 6 the default itself. Any other number gives null.
        switch (method - 1) {
            case 2:
                return new TypeRegistry(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return ProtoMessage.DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
