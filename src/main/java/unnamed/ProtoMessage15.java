/*
 * Lite protobuf message with three int fields. Its method f dispatches on a method code to return
 * a flag byte, message info, a new instance, a builder or the shared default instance. The default
 * instance is registered with GeneratedMessageLite when the class loads.
 */
package unnamed;

public final class ProtoMessage15 extends GeneratedMessageLite {
    private static final ProtoMessage15 DEFAULT_INSTANCE = new ProtoMessage15();
    private int version_;
    private int flags_;
    private int mode_;

    @Override
    public final Object f(int method) {

        // Codes map through method-1: 1 returns byte 1, 3 the message info, 4 a new instance, 5 a
        // builder and 6 the default; any other code throws NullPointerException.
        switch(method-1) {
            default: {
                throw null;
            }
            case 2: {
                String info = "";
                ProtoMessage15 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, info, new Object[]{info, info, EmptySingleton.INSTANCE, ""});
            }
            case 3: {
                return new ProtoMessage15();
            }
            case 4: {
                return new ProtoBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 0: {
                return Byte.valueOf((byte)1);
            }
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage15.class, DEFAULT_INSTANCE);
    }


}
