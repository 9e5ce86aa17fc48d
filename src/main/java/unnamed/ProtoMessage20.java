/*
 * Message class with a single default instance that the static initializer registers with
 * GeneratedMessage, so the runtime can look it up by class.
 */
package unnamed;

public final class ProtoMessage20 extends GeneratedMessage {
    private static final ProtoMessage20 DEFAULT_INSTANCE;
    private int bitField0;
    private boolean flagD;
    private boolean flagE;
    private boolean flagF;
    private boolean flagG;
    private int valueH;
    private int valueI;
    private boolean flagJ;

    // Answers the runtime's requests by method code: schema info, new message, builder, default instance.
    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        // Codes are shifted down by one: 3 returns schema info built from the default instance, 4
        // a new empty message, 5 a DefaultInstanceFactory, 6 the default instance, and any other
        // code returns null.
        int i2 = i - 1;
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    return i2 != 5 ? null : DEFAULT_INSTANCE;
                }
                return new DefaultInstanceFactory(DEFAULT_INSTANCE);
            }
            return new ProtoMessage20();
        }
        ProtoSyntax protoSyntax = ProtoSyntax.INSTANCE;
        Object[] objArr = {"", "", "", "", "", "", protoSyntax, "", protoSyntax, ""};
        ProtoMessage20 protoMessage20 = DEFAULT_INSTANCE;
        ProtoMessageInfo protoMessageInfo = new ProtoMessageInfo(protoMessage20, "", objArr);
        return protoMessageInfo;
    }

    static {
        ProtoMessage20 protoMessage20 = new ProtoMessage20();
        DEFAULT_INSTANCE = protoMessage20;
        GeneratedMessage.registerDefaultInstance(ProtoMessage20.class, protoMessage20);
    }
}
