/*
 * Generated message with eight private fields. Its dispatch answers by operation code: 3 returns
 * layout info, 4 a new empty message, 5 a builder over the default instance, 6 the shared default
 * instance, and any other code null.
 */
package unnamed;

public final class ProtoMessage9 extends GeneratedMessage {

    private String label;
    private int mode;
    private int count;
    private int offset;
    private int limit;
    private long startTime;
    private long endTime;
    private int flags;

    {
        // label starts as an empty string rather than null.
        label = "";
    }

    @Override
    public final Object dispatch(int op, GeneratedMessage msg) {
        // Shifting by one makes cases 2 to 5 correspond to operation codes 3 to 6.
        int action = op - 1;
        Object result;
        if (action != 2) {
            if (action != 3) {
                if (action != 4) {
                    if (action != 5) {
                        result = null;
                    } else {
                        result = DEFAULT_INSTANCE;
                    }
                } else {
                    result = new ProtoBuilder(ProtoMessage9.DEFAULT_INSTANCE);
                }
            } else {
                result = new ProtoMessage9();
            }
        } else {
            Object[] elements = {"", "", FieldTypeHolder.INSTANCE, "", EmptyHolder.INSTANCE, ""
                    , EnumVerifierHolder.INSTANCE, "", "", "", ""};
            ProtoMessage9 defaultInstance = ProtoMessage9.DEFAULT_INSTANCE;
            result = new ProtoMessageInfo(defaultInstance, "", elements);
        }
        return result;
    }

    private static final ProtoMessage9 DEFAULT_INSTANCE;

    static {
        // The single default instance is created once at class load and passed, together with the
        // class, to GeneratedMessage.f.
        ProtoMessage9 instance = new ProtoMessage9();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.f(ProtoMessage9.class, instance);
    }
}
