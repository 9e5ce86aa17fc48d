/*
 * Message class with three private int fields. The static block creates its default instance and
 * registers it with wnn.k under this class. The method f dispatches on a method number and returns
 * the initialization byte, a schema built from DEFAULT_INSTANCE, a new empty instance, a
 * RequestWrapper2 builder or the default instance itself.
 */
package unnamed;

public final class ProtoDataMessage extends wnn {
    private static final ProtoDataMessage DEFAULT_INSTANCE;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        ProtoDataMessage defaultInstance = new ProtoDataMessage();
        DEFAULT_INSTANCE = defaultInstance;
        wnn.k(ProtoDataMessage.class, defaultInstance);
    }

    @Override
    public final Object f(int method) {
        // Method numbers start at 1. For example, f(1) gives index 0 and returns the byte 1, f(3)
        // returns the schema, f(4) a new instance, f(5) a builder and f(6) DEFAULT_INSTANCE.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            Object[] fieldInfo = new Object[5];
            fieldInfo[0] = "";
            fieldInfo[1] = "";
            y7k lastVerifier = y7k.a;
            fieldInfo[2] = y6k.a;
            fieldInfo[3] = "";
            fieldInfo[4] = lastVerifier;
            ProtoDataMessage defaultInstance = DEFAULT_INSTANCE;
            fxn messageInfo = new fxn(defaultInstance, "", fieldInfo);
            return messageInfo;
        } else if (index == 3) {
            return new ProtoDataMessage();
        } else {
            if (index == 4) {
                RequestWrapper2 builder = new RequestWrapper2(DEFAULT_INSTANCE);
                return builder;
            } else if (index != 5) {
                throw null;
            } else {
                ProtoDataMessage defaultInstance = DEFAULT_INSTANCE;
                return defaultInstance;
            }
        }
    }
}
