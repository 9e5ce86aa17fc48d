/*
 * Holds five int settings for a lite message, with each setter marking presence by its own bit in
 * bitField0: mode bit 0, then timeoutMs through threshold bits 1 to 4. A default instance
 * registered at class load backs newBuilder and dynamicMethod.
 */
package unnamed;

public final class SessionSettings extends LiteMessage {

    private int bitField0;
    private int mode;
    private int timeoutMs;
    private int retryCount;
    private int maxSize;
    private int threshold;
    private static final SessionSettings DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SessionSettings();
        registerDefaultInstance(/* class name */SessionSettings.class, /* default instance */DEFAULT_INSTANCE);
    }

    public static SessionSettingsBuilder newBuilder() {
        return (SessionSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setTimeoutMs(int value) {
        this.bitField0 |= 1 << 1;
        this.timeoutMs = value;
    }

    public final void setRetryCount(int value) {
        this.bitField0 |= 1 << 2;
        this.retryCount = value;
    }

    public final void setMaxSize(int value) {
        this.bitField0 |= 1 << 3;
        this.maxSize = value;
    }

    public final void setThreshold(int value) {
        this.bitField0 |= 1 << 4;
        this.threshold = value;
    }

    public final void setMode(int value) {
        // Stores value minus one, so setMode(1) keeps 0 yet still marks bit 0 set.
        this.mode = value - 1;
        this.bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        // Switches on i minus one, so i of 3 gives schema info, 4 a new message, 5 a builder, 6
        // the default; other values give null.
        switch ((i - 1)) {
            case 2:
                Object[] objects = {"", "", ModeVerifier.INSTANCE, "", "", "", ""};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SessionSettings();
            case 4:
                return new SessionSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
