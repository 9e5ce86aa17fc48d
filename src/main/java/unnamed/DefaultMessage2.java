/*
 * Message type with a registered shared default instance whose dispatchMethod answers each
 * operation code with a fixed result.
 */
package unnamed;

public final class DefaultMessage2 extends LiteMessage {

    private static final DefaultMessage2 INSTANCE = new DefaultMessage2();

    static {
        LiteMessage.registerDefault(DefaultMessage2.class, INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int i) {
        // i = 1 returns byte 1, 3 schema info, 4 a new instance, 5 a wrapper, 6 the default; any
        // other code throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(INSTANCE, "", null);
            case 3:
                return new DefaultMessage2();
            case 4:
                return new DefaultWrapper(INSTANCE);
            case 5:
                return INSTANCE;
            default:
                throw null;
        }
    }
}
